/*
 * Action0 adapter that calls showProvinceLoading on the TeamCreateFirstFragment bound by of each
 * time it is invoked; every of call returns a new adapter.
 */
package com.velleria.zebratrade.ui.team;

import rx.functions.Action0;

final class ShowProvinceLoadingAction implements Action0 {
  private final TeamCreateFirstFragment fragment;

  private ShowProvinceLoadingAction(TeamCreateFirstFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    fragment.showProvinceLoading();
  }

  public static Action0 of(TeamCreateFirstFragment fragment) {
    return new ShowProvinceLoadingAction(fragment);
  }
}

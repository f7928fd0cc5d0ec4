/*
 * Action0 adapter that calls showAreaCheckLoading on the TeamCreateFirstFragment bound by of each
 * time it is invoked; every of call returns a new adapter.
 */
package com.velleria.zebratrade.ui.team;

import rx.functions.Action0;

final class ShowAreaCheckLoadingAction implements Action0 {
  private final TeamCreateFirstFragment fragment;

  private ShowAreaCheckLoadingAction(TeamCreateFirstFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    fragment.showAreaCheckLoading();
  }

  public static Action0 of(TeamCreateFirstFragment fragment) {
    return new ShowAreaCheckLoadingAction(fragment);
  }
}

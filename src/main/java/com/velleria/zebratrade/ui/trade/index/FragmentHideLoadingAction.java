/*
 * Rx Action0 bound to one IndexFragment that calls its hideLoading; used with doOnTerminate so the
 * dialog closes after either success or error.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Action0;

final class FragmentHideLoadingAction implements Action0 {
  private final IndexFragment fragment;

  private FragmentHideLoadingAction(IndexFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(IndexFragment fragment) {
    return new FragmentHideLoadingAction(fragment);
  }

  @Override
  public void call() {
      fragment.hideLoading();
  }
}

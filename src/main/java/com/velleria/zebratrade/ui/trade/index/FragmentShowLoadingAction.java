/*
 * Rx Action0 bound to one IndexFragment that calls its showLoading; used with doOnSubscribe so the
 * dialog opens when the request is subscribed.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Action0;

final class FragmentShowLoadingAction implements Action0 {
  private final IndexFragment fragment;

  private FragmentShowLoadingAction(IndexFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(IndexFragment fragment) {
    return new FragmentShowLoadingAction(fragment);
  }

  @Override
  public void call() {
      fragment.showLoading();
  }
}

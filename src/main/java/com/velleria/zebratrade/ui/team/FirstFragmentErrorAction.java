package com.velleria.zebratrade.ui.team;

import rx.functions.Action1;

/**
 * Passes the emitted error to showSystemError; the value must be a Throwable.
 */
final class FirstFragmentErrorAction implements Action1 {
  private final TeamCreateFirstFragment fragment;

  private FirstFragmentErrorAction(TeamCreateFirstFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object throwable) {
    fragment.showSystemError((Throwable) throwable);
  }

  public static Action1 of(TeamCreateFirstFragment fragment) {
    return new FirstFragmentErrorAction(fragment);
  }
}

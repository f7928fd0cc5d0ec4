/*
 * Action1 adapter that casts each emitted value to Boolean and passes it to checkSelectFile on the
 * fragment bound by of; a value that is not a Boolean fails the cast.
 */
package com.velleria.zebratrade.ui.team;

import rx.functions.Action1;

final class FirstFragmentSelectAction implements Action1 {
  private final TeamCreateFirstFragment fragment;

  private FirstFragmentSelectAction(TeamCreateFirstFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object selected) {
    fragment.checkSelectFile((Boolean) selected);
  }

  public static Action1 of(TeamCreateFirstFragment fragment) {
    return new FirstFragmentSelectAction(fragment);
  }
}

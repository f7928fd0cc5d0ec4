/*
 * Action1 adapter that casts each emitted value to a raw List and passes it to onProvincesLoaded
 * on the TeamCreateFirstFragment bound by of.
 */
package com.velleria.zebratrade.ui.team;

import java.util.List;

import rx.functions.Action1;

final class OnProvincesLoadedAction implements Action1 {
  private final TeamCreateFirstFragment fragment;

  private OnProvincesLoadedAction(TeamCreateFirstFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object list) {
    fragment.onProvincesLoaded((List) list);
  }

  public static Action1 of(TeamCreateFirstFragment fragment) {
    return new OnProvincesLoadedAction(fragment);
  }
}

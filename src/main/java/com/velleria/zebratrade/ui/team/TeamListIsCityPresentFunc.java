/*
 * Stateless Func1 adapter that casts each value to Province.City and returns
 * TeamListActivity.isCityPresent for it, through one shared instance.
 */
package com.velleria.zebratrade.ui.team;

import com.velleria.zebratrade.data.entities.Province;

import rx.functions.Func1;

final class TeamListIsCityPresentFunc implements Func1 {
  private static final TeamListIsCityPresentFunc INSTANCE = new TeamListIsCityPresentFunc();

  private TeamListIsCityPresentFunc() {
  }

  @Override
  public Object call(Object city) {
    return TeamListActivity.isCityPresent((Province.City) city);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}

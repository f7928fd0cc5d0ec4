/*
 * Stateless Func1 adapter that casts each value to Province.City and returns
 * TeamListActivity.isCitySet for it, through one shared instance.
 */
package com.velleria.zebratrade.ui.team;

import com.velleria.zebratrade.data.entities.Province;

import rx.functions.Func1;

final class TeamListIsCitySetFunc implements Func1 {
  private static final TeamListIsCitySetFunc INSTANCE = new TeamListIsCitySetFunc();

  private TeamListIsCitySetFunc() {
  }

  @Override
  public Object call(Object city) {
    return TeamListActivity.isCitySet((Province.City) city);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}

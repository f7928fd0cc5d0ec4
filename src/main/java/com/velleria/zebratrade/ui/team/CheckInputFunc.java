/*
 * Stateless Func1 adapter: casts each emitted value to CharSequence and returns
 * TeamCreateFirstFragment.isNameValid for it, through one shared instance.
 */
package com.velleria.zebratrade.ui.team;

import rx.functions.Func1;

final class CheckInputFunc implements Func1 {
  private static final CheckInputFunc INSTANCE = new CheckInputFunc();

  private CheckInputFunc() {
  }

  @Override
  public Object call(Object text) {
    return TeamCreateFirstFragment.isNameValid((CharSequence) text);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}

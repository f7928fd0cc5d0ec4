/*
 * Stateless Func1 adapter that casts each value to String and returns
 * TeamCreateFirstFragment.checkString of it, shared through a single instance.
 */
package com.velleria.zebratrade.ui.team;

import rx.functions.Func1;

final class FirstFragmentStringCheckFunc implements Func1 {
  private static final FirstFragmentStringCheckFunc INSTANCE = new FirstFragmentStringCheckFunc();

  private FirstFragmentStringCheckFunc() {
  }

  @Override
  public Object call(Object text) {
    return TeamCreateFirstFragment.checkString((String) text);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}

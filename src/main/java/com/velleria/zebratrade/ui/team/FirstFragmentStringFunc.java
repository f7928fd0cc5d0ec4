/*
 * Stateless Func1 adapter that casts each value to String and returns
 * TeamCreateFirstFragment.convertString of it, shared through a single instance.
 */
package com.velleria.zebratrade.ui.team;

import rx.functions.Func1;

final class FirstFragmentStringFunc implements Func1 {
  private static final FirstFragmentStringFunc INSTANCE = new FirstFragmentStringFunc();

  private FirstFragmentStringFunc() {
  }

  @Override
  public Object call(Object text) {
    return TeamCreateFirstFragment.convertString((String) text);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}

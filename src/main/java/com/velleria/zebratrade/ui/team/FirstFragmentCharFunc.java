/*
 * Stateless Func1 adapter that casts each value to CharSequence and returns
 * TeamCreateFirstFragment.convertCharSequence of it, through one shared instance.
 */
package com.velleria.zebratrade.ui.team;

import rx.functions.Func1;

final class FirstFragmentCharFunc implements Func1 {
  private static final FirstFragmentCharFunc INSTANCE = new FirstFragmentCharFunc();

  private FirstFragmentCharFunc() {
  }

  @Override
  public Object call(Object text) {
    return TeamCreateFirstFragment.convertCharSequence((CharSequence) text);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}

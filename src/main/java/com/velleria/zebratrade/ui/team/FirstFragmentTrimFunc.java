/*
 * Stateless Func1 adapter that casts each value to CharSequence and returns
 * TeamCreateFirstFragment.transformCharSequence of it, through one shared instance.
 */
package com.velleria.zebratrade.ui.team;

import rx.functions.Func1;

final class FirstFragmentTrimFunc implements Func1 {
  private static final FirstFragmentTrimFunc INSTANCE = new FirstFragmentTrimFunc();

  private FirstFragmentTrimFunc() {
  }

  @Override
  public Object call(Object text) {
    return TeamCreateFirstFragment.transformCharSequence((CharSequence) text);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}

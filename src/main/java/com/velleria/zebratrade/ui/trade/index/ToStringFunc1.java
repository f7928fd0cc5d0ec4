/*
 * Shared stateless Rx function that turns each CharSequence into a String; a null input becomes
 * the text "null".
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

final class ToStringFunc1 implements Func1 {
  private static final ToStringFunc1 instance = new ToStringFunc1();

  private ToStringFunc1() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object p0) {
    return String.valueOf((CharSequence) p0);
  }
}

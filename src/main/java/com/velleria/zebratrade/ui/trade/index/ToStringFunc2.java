/*
 * Shared stateless Rx function that converts each CharSequence to a String; a null input yields
 * the text "null".
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

final class ToStringFunc2 implements Func1 {
  private static final ToStringFunc2 instance = new ToStringFunc2();

  private ToStringFunc2() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object p0) {
    return String.valueOf((CharSequence) p0);
  }
}

/*
 * Shared stateless Rx function that casts each emitted value to String and returns
 * RegexValidator.isName for it.
 */
package com.velleria.zebratrade.ui.trade.index;

import com.velleria.common.util.RegexValidator;

import rx.functions.Func1;

final class NameCheckFunc implements Func1 {
  private static final NameCheckFunc instance = new NameCheckFunc();

  private NameCheckFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object p0) {
    return RegexValidator.isName((String) p0);
  }
}

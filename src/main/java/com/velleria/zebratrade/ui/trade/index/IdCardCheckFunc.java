/*
 * Shared stateless Rx function that casts each emitted value to String and returns
 * RegexValidator.isIdCard for it.
 */
package com.velleria.zebratrade.ui.trade.index;

import com.velleria.common.util.RegexValidator;

import rx.functions.Func1;

final class IdCardCheckFunc implements Func1 {
  private static final IdCardCheckFunc instance = new IdCardCheckFunc();

  private IdCardCheckFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object p0) {
    return RegexValidator.isIdCard((String) p0);
  }
}

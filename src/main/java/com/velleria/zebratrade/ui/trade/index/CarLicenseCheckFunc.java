/*
 * Stateless Rx function, shared through one eagerly created instance, that casts each emitted
 * value to String and returns RegexValidator.isCarLicense for it.
 */
package com.velleria.zebratrade.ui.trade.index;

import com.velleria.common.util.RegexValidator;

import rx.functions.Func1;

final class CarLicenseCheckFunc implements Func1 {
  private static final CarLicenseCheckFunc instance = new CarLicenseCheckFunc();

  private CarLicenseCheckFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object p0) {
    return RegexValidator.isCarLicense((String) p0);
  }
}

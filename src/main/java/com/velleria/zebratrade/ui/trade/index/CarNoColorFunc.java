/*
 * Shared stateless Rx function that casts each emitted value to Boolean and returns
 * BasicInfoBlock.toCarNoColor for it.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

final class CarNoColorFunc implements Func1 {
  private static final CarNoColorFunc instance = new CarNoColorFunc();

  private CarNoColorFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object p0) {
    return BasicInfoBlock.toCarNoColor((Boolean) p0);
  }
}

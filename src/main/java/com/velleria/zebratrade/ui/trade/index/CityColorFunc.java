/*
 * Shared stateless Rx function that casts each emitted value to Boolean and returns
 * BasicInfoBlock.toCityColor for it.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

final class CityColorFunc implements Func1 {
  private static final CityColorFunc instance = new CityColorFunc();

  private CityColorFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object p0) {
    return BasicInfoBlock.toCityColor((Boolean) p0);
  }
}

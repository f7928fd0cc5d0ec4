package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

/**
 * Maps the validity flag of the car number to the color the block uses for it.
 */
final class BasicInfoBooleanFunc2 implements Func1 {
  private static final BasicInfoBooleanFunc2 instance = new BasicInfoBooleanFunc2();

  private BasicInfoBooleanFunc2() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object p0) {
    return BasicInfoBlock.toCarNoColor((Boolean) p0);
  }
}

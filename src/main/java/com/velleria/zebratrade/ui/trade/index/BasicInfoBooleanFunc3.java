package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

/**
 * Maps a validity flag to the city color through the block's converter.
 */
final class BasicInfoBooleanFunc3 implements Func1 {
  private static final BasicInfoBooleanFunc3 instance = new BasicInfoBooleanFunc3();

  private BasicInfoBooleanFunc3() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object p0) {
    return BasicInfoBlock.toCityColor((Boolean) p0);
  }
}

package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

/**
 * Maps the validity flag of the owner ID to the color the block uses for it.
 */
final class BasicInfoBooleanFunc1 implements Func1 {
  private static final BasicInfoBooleanFunc1 instance = new BasicInfoBooleanFunc1();

  private BasicInfoBooleanFunc1() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object p0) {
    return BasicInfoBlock.toOwnerIDColor((Boolean) p0);
  }
}

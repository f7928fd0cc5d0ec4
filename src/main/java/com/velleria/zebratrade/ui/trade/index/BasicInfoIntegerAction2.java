package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Action1;

/**
 * Rx action that applies the given color to the car owner ID field.
 */
final class BasicInfoIntegerAction2 implements Action1 {
  private final BasicInfoBlock block;

  private BasicInfoIntegerAction2(BasicInfoBlock block) {
    this.block = block;
  }

  public static Action1 create(BasicInfoBlock block) {
    return new BasicInfoIntegerAction2(block);
  }

  @Override
  public void call(Object p0) {
      block.setCarOwnerIDColor((Integer) p0);
  }
}

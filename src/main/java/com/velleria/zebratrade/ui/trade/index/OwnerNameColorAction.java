/*
 * Rx action bound to one BasicInfoBlock that casts each emitted value to Integer and passes it to
 * setCarOwnerNameColor; a non-Integer value throws ClassCastException.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Action1;

final class OwnerNameColorAction implements Action1 {
  private final BasicInfoBlock block;

  private OwnerNameColorAction(BasicInfoBlock block) {
    this.block = block;
  }

  public static Action1 create(BasicInfoBlock block) {
    return new OwnerNameColorAction(block);
  }

  @Override
  public void call(Object p0) {
      block.setCarOwnerNameColor((Integer) p0);
  }
}

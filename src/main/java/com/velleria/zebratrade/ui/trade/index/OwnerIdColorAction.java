/*
 * Rx action bound to one BasicInfoBlock that casts each emitted value to Integer and passes it to
 * setCarOwnerIDColor.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Action1;

final class OwnerIdColorAction implements Action1 {
  private final BasicInfoBlock block;

  private OwnerIdColorAction(BasicInfoBlock block) {
    this.block = block;
  }

  public static Action1 create(BasicInfoBlock block) {
    return new OwnerIdColorAction(block);
  }

  @Override
  public void call(Object p0) {
      block.setCarOwnerIDColor((Integer) p0);
  }
}

/*
 * Rx function bound to one BasicInfoBlock that casts each emitted value to String and returns the
 * block's onCarOwnerIDChanged result.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

final class OwnerIdChangedFunc implements Func1 {
  private final BasicInfoBlock block;

  private OwnerIdChangedFunc(BasicInfoBlock block) {
    this.block = block;
  }

  public static Func1 create(BasicInfoBlock block) {
    return new OwnerIdChangedFunc(block);
  }

  @Override
  public Object call(Object p0) {
    return block.onCarOwnerIDChanged((String) p0);
  }
}

/*
 * Rx function that casts each emitted value to String, passes it to onCarNoChanged of the
 * BasicInfoBlock it was created with, and returns that result.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

final class BasicInfoStringFunc implements Func1 {
  private final BasicInfoBlock block;

  private BasicInfoStringFunc(BasicInfoBlock block) {
    this.block = block;
  }

  public static Func1 create(BasicInfoBlock block) {
    return new BasicInfoStringFunc(block);
  }

  @Override
  public Object call(Object p0) {
    return block.onCarNoChanged((String) p0);
  }
}

/*
 * Shared stateless Rx function that casts each emitted value to Boolean and returns
 * BasicInfoBlock.toOwnerIDColor for it.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

final class OwnerIdColorFunc implements Func1 {
  private static final OwnerIdColorFunc instance = new OwnerIdColorFunc();

  private OwnerIdColorFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object p0) {
    return BasicInfoBlock.toOwnerIDColor((Boolean) p0);
  }
}

/*
 * Rx action bound to one BasicInfoBlock that forwards each emitted click to onSelectCityClicked;
 * the value is cast to Void and so carries no data.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Action1;

final class SelectCityClickAction implements Action1 {
  private final BasicInfoBlock block;

  private SelectCityClickAction(BasicInfoBlock block) {
    this.block = block;
  }

  public static Action1 create(BasicInfoBlock block) {
    return new SelectCityClickAction(block);
  }

  @Override
  public void call(Object p0) {
      block.onSelectCityClicked((Void) p0);
  }
}

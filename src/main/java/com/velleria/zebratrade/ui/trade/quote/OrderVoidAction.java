/*
 * Raw Action1 that casts each emitted value to Void and passes it, with the stored activity, to
 * the static handleOrderVoidEvent. Any other non-null type would fail the cast.
 */
package com.velleria.zebratrade.ui.trade.quote;

import rx.functions.Action1;

final class OrderVoidAction implements Action1 {
  private final IMQuoteActivity activity;

  private OrderVoidAction(IMQuoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object orderSuccess) {
    IMQuoteActivity.handleOrderVoidEvent(this.activity, (Void) orderSuccess);
  }

  public static Action1 create(IMQuoteActivity activity) {
    return new OrderVoidAction(activity);
  }
}

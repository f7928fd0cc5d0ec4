/*
 * Raw Action1 for a stream of Void values. Each value is cast and handed, with the activity
 * captured at creation, to the static handlePriceVoidEvent.
 */
package com.velleria.zebratrade.ui.trade.quote;

import rx.functions.Action1;

final class PriceVoidAction implements Action1 {
  private final IMQuoteActivity activity;

  private PriceVoidAction(IMQuoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object recovered) {
    IMQuoteActivity.handlePriceVoidEvent(this.activity, (Void) recovered);
  }

  public static Action1 create(IMQuoteActivity activity) {
    return new PriceVoidAction(activity);
  }
}

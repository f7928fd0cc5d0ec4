/*
 * Click listener that ties one quoted price to one auto-fit text view, and can be built only
 * through create because the constructor is private. On click, showAmountDialog gets the price,
 * that text view and the clicked view. Each row therefore needs its own instance so the dialog
 * opens for that row's price.
 */
package com.velleria.zebratrade.ui.trade.quote;

import android.view.View;

import com.velleria.common.widget.AutoFitTextView;
import com.velleria.zebratrade.data.entities.OrderPrice4Display;

/**
 * Holds the activity, price and text view given at creation and passes them with the clicked view
 * to IMQuoteActivity.showAmountDialog.
 */
final class QuotedPriceClickListener implements View.OnClickListener {
  private final IMQuoteActivity activity;

  private final OrderPrice4Display.InsureQuotedPrice price;

  private final AutoFitTextView view;

  private QuotedPriceClickListener(IMQuoteActivity activity,
      OrderPrice4Display.InsureQuotedPrice price, AutoFitTextView view) {
    this.activity = activity;
    this.price = price;
    this.view = view;
  }

  @Override
  public void onClick(View clickedView) {
    this.activity.showAmountDialog(this.price, this.view, clickedView);
  }

  public static View.OnClickListener create(IMQuoteActivity activity,
      OrderPrice4Display.InsureQuotedPrice price, AutoFitTextView view) {
    return new QuotedPriceClickListener(activity, price, view);
  }
}

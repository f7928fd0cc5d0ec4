/*
 * Dialog choice listener that holds an option array, a text view and a quoted price, and is built
 * only through create. Because selectInsureValue is static, no activity reference is kept. Each
 * choice passes the three captured values, followed by the dialog and the chosen index, so one
 * instance serves exactly one price and its view.
 */
package com.velleria.zebratrade.ui.trade.quote;

import android.content.DialogInterface;

import com.velleria.common.widget.AutoFitTextView;
import com.velleria.zebratrade.data.entities.OrderPrice4Display;

/**
 * Static forwarder that needs no activity. The options, text view and price captured here go with
 * the chosen index to IMQuoteActivity.selectInsureValue.
 */
final class QuotedPriceDialogClickListener implements DialogInterface.OnClickListener {
  private final String[] options;

  private final AutoFitTextView view;

  private final OrderPrice4Display.InsureQuotedPrice p;

  private QuotedPriceDialogClickListener(String[] options, AutoFitTextView view,
      OrderPrice4Display.InsureQuotedPrice p) {
    this.options = options;
    this.view = view;
    this.p = p;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The dialog and index arrive from the platform and are passed on unchanged, after the
    // captured values.
    IMQuoteActivity.selectInsureValue(this.options, this.view, this.p, dialog, which);
  }

  public static DialogInterface.OnClickListener create(String[] options, AutoFitTextView view,
      OrderPrice4Display.InsureQuotedPrice p) {
    return new QuotedPriceDialogClickListener(options, view, p);
  }
}

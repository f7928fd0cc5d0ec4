/*
 * Dialog choice listener that keeps the activity and an option array. onContinueInsureSelected
 * receives that same array along with the dialog and the chosen index.
 */
package com.velleria.zebratrade.ui.trade.quote;

import android.content.DialogInterface;

final class OptionDialogClickListener implements DialogInterface.OnClickListener {
  private final IMQuoteActivity activity;

  private final String[] options;

  private OptionDialogClickListener(IMQuoteActivity activity, String[] options) {
    this.activity = activity;
    this.options = options;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.activity.onContinueInsureSelected(this.options, dialog, which);
  }

  public static DialogInterface.OnClickListener create(IMQuoteActivity activity, String[] options) {
    return new OptionDialogClickListener(activity, options);
  }
}

/*
 * Click listener that keeps a DialogHelper.ConfirmListener and its dialog, and on click passes
 * both, with the clicked view, to DialogHelper.onConfirmClick. The constructor is private, so
 * instances come only from create.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.app.Dialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
  private final DialogHelper.ConfirmListener confirmListener;
  private final Dialog dialog;

  private ConfirmClickListener(DialogHelper.ConfirmListener confirmListener, Dialog dialog) {
    this.confirmListener = confirmListener;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(DialogHelper.ConfirmListener confirmListener, Dialog dialog) {
    return new ConfirmClickListener(confirmListener, dialog);
  }

  @Override
  public void onClick(View view) {
    DialogHelper.onConfirmClick(confirmListener, dialog, view);
  }
}

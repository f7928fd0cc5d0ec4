/*
 * Click listener bound to one activity, two radio buttons and a dialog; on click it passes all of
 * them, plus the clicked view, to onOrderStyleConfirm.
 */
package com.velleria.zebratrade.ui.policy.orderverify;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

final class RadioConfirmListener implements View.OnClickListener {
  private final VerifyInsureInfoActivity activity;
  private final RadioButton firstButton;
  private final RadioButton secondButton;
  private final Dialog dialog;


  private RadioConfirmListener(VerifyInsureInfoActivity activity, RadioButton firstButton,
      RadioButton secondButton, Dialog dialog) {
    this.activity = activity;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(VerifyInsureInfoActivity activity, RadioButton firstButton,
      RadioButton secondButton, Dialog dialog) {
    return new RadioConfirmListener(activity, firstButton, secondButton, dialog);
  }

  /**
   * Only references are captured at creation, so the activity sees the buttons' checked state at
   * click time, not at construction.
   */
  @Override public void onClick(View view) {
    activity.onOrderStyleConfirm(firstButton, secondButton, dialog, view);
  }
}

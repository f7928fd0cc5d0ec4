/*
 * Click listener for the toolbar's right button. It forwards to DrawCash2BankActivity.onRuleClick,
 * which opens the rule dialog, and it is built only through create().
 */
package com.velleria.zebratrade.ui.drawcash;

import android.view.View;

/**
 * Opens the withdrawal rule dialog.
 */

final class ShowRuleClickListener implements View.OnClickListener {
  private final DrawCash2BankActivity activity;

  private ShowRuleClickListener(DrawCash2BankActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DrawCash2BankActivity activity) {
    return new ShowRuleClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onRuleClick(view);
  }

}

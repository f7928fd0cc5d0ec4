/*
 * Click listener whose only state is the activity it was created with. Every click is handed to
 * onShareClicked with the clicked view, and instances come only from the static create method.
 */
package com.velleria.zebratrade.ui.trade.quote;

import android.view.View;

/**
 * Forwards clicks to InsureCompanyListActivity.onShareClicked along with the activity captured
 * at creation.
 */
final class InsureCompanyListClickListener implements View.OnClickListener {
  private final InsureCompanyListActivity activity;

  private InsureCompanyListClickListener(InsureCompanyListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View clickedView) {
    this.activity.onShareClicked(clickedView);
  }

  public static View.OnClickListener create(InsureCompanyListActivity activity) {
    return new InsureCompanyListClickListener(activity);
  }
}

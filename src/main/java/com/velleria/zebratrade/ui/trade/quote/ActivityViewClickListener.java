/*
 * Click listener that can only be built through create, since the constructor is private. Each
 * click calls toggleInsureItem with the stored view first and the clicked view second, so one
 * instance stays tied to one item view.
 */
package com.velleria.zebratrade.ui.trade.quote;

import android.view.View;

/**
 * Passes the view captured at creation and the clicked view to IMQuoteActivity.toggleInsureItem.
 */
final class ActivityViewClickListener implements View.OnClickListener {
  private final IMQuoteActivity activity;

  private final View view;

  private ActivityViewClickListener(IMQuoteActivity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public void onClick(View clickedView) {
    this.activity.toggleInsureItem(this.view, clickedView);
  }

  public static View.OnClickListener create(IMQuoteActivity activity, View view) {
    return new ActivityViewClickListener(activity, view);
  }
}

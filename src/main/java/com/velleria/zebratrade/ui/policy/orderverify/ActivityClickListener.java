/*
 * Click listener that forwards each click, with the clicked view, to the activity's
 * onAddressClick; create builds a new instance bound to one activity.
 */
package com.velleria.zebratrade.ui.policy.orderverify;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {
  private final VerifyInsureInfoActivity activity;


  private ActivityClickListener(VerifyInsureInfoActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(VerifyInsureInfoActivity activity) {
    return new ActivityClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onAddressClick(view);
  }
}

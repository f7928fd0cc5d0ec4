/*
 * Forwards every click, with the clicked view, to AboutActivity.onViewClicked for the one activity
 * given to create, the only way to build it.
 */
package com.velleria.zebratrade.ui.login;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
  private final AboutActivity activity;

  private AboutClickListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override 
  public void onClick(View p0) {
    AboutActivity.onViewClicked(activity, p0);
  }

  public static View.OnClickListener create(AboutActivity activity) {
    return new AboutClickListener(activity);
  }
}

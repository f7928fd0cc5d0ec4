package com.velleria.zebratrade.ui.policy.dataupload;

import android.view.View;

/**
 * Click listener that hands every view click to UploadDataActivity.showHelp, which must tell
 * the views apart.
 */
final class UploadDataClickListener implements View.OnClickListener {

  private final UploadDataActivity activity;

  private UploadDataClickListener(UploadDataActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(UploadDataActivity activity) {
    return new UploadDataClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.showHelp(view);
  }
}

package com.velleria.zebratrade.ui.trade.quote;

import android.view.View;

import com.velleria.zebratrade.data.entities.OrderPrice4Display;

/**
 * Holds the display object given at creation and hands it with the clicked view to
 * IMQuoteActivity.showDrivePhoto.
 */
final class ShowDrivePhotoClickListener implements View.OnClickListener {
  private final IMQuoteActivity activity;

  private final OrderPrice4Display display;

  private ShowDrivePhotoClickListener(IMQuoteActivity activity, OrderPrice4Display display) {
    this.activity = activity;
    this.display = display;
  }

  @Override
  public void onClick(View clickedView) {
    // Passes the display captured at creation, not any later one; a null activity fails only here
    // at click time, since the constructor checks nothing.
    this.activity.showDrivePhoto(this.display, clickedView);
  }

  public static View.OnClickListener create(IMQuoteActivity activity,
      OrderPrice4Display display) {
    return new ShowDrivePhotoClickListener(activity, display);
  }
}

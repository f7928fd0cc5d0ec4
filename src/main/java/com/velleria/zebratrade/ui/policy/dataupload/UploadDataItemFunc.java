/*
 * Unlike the static helpers beside it, this mapper calls an instance method, so it holds one
 * UploadDataActivity for as long as the mapper lives.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import com.velleria.zebratrade.data.entities.PhotoItem;

import rx.functions.Func1;

/**
 * Mapping function that turns each PhotoItem into whatever UploadDataActivity.isPendingUpload
 * returns.
 */
final class UploadDataItemFunc implements Func1 {

  private final UploadDataActivity activity;

  private UploadDataItemFunc(UploadDataActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(UploadDataActivity activity) {
    return new UploadDataItemFunc(activity);
  }

  @Override public Object call(Object item) {
    // An item that is not a PhotoItem throws ClassCastException before the activity is reached.
    return activity.isPendingUpload((PhotoItem) item);
  }
}

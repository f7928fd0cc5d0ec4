/*
 * Rx consumer that casts each item to PhotoItem and hands it to UploadDataActivity.appendItemName,
 * with the same captured StringBuilder for every item.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import com.velleria.zebratrade.data.entities.PhotoItem;

import rx.functions.Action1;

final class UploadDataAppendAction implements Action1 {

  private final StringBuilder builder;

  private UploadDataAppendAction(StringBuilder builder) {
    this.builder = builder;
  }

  public static Action1 create(StringBuilder builder) {
    return new UploadDataAppendAction(builder);
  }

  @Override public void call(Object item) {
    UploadDataActivity.appendItemName(builder, (PhotoItem) item);
  }
}

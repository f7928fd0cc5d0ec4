/*
 * Rx consumer that casts each emitted item to PhotoItem and passes it, with the captured list, to
 * UploadDataActivity.addNeededItem.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import com.velleria.zebratrade.data.entities.PhotoItem;

import java.util.ArrayList;

import rx.functions.Action1;

final class UploadDataAddAction implements Action1 {

  private final ArrayList list;

  private UploadDataAddAction(ArrayList list) {
    this.list = list;
  }

  public static Action1 create(ArrayList list) {
    return new UploadDataAddAction(list);
  }

  @Override public void call(Object it) {
    // An item that is not a PhotoItem throws ClassCastException here.
    UploadDataActivity.addNeededItem(list, (PhotoItem) it);
  }
}

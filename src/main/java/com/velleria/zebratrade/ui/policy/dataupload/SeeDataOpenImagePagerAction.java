/*
 * Deferred Rx action that captures an activity, a photo list and a start position at creation,
 * then opens that activity's image pager with them when it is invoked.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import java.util.ArrayList;

import rx.functions.Action0;

final class SeeDataOpenImagePagerAction implements Action0 {

  private final SeeDataActivity activity;
  private final ArrayList list;
  /**
   * Passed on as given; nothing here checks it against the list's size.
   */
  private final int position;

  private SeeDataOpenImagePagerAction(SeeDataActivity activity, ArrayList list, int position) {
    this.activity = activity;
    this.list = list;
    this.position = position;
  }

  public static Action0 create(SeeDataActivity activity, ArrayList list, int position) {
    return new SeeDataOpenImagePagerAction(activity, list, position);
  }

  @Override public void call() {
    activity.openImagePager(list, position);
  }
}

/*
 * Forwards each swipe-to-refresh gesture to refresh on the MemberListActivity passed to of; the
 * listener holds a reference to that activity for as long as the listener lives.
 */
package com.velleria.zebratrade.ui.team;

import android.support.v4.widget.SwipeRefreshLayout;

final class MemberListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final MemberListActivity activity;

  private MemberListRefreshListener(MemberListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.refresh();
  }

  public static SwipeRefreshLayout.OnRefreshListener of(MemberListActivity activity) {
    return new MemberListRefreshListener(activity);
  }
}

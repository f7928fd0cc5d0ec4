/*
 * Forwards each swipe-to-refresh gesture to reload on the TeamListActivity passed to of; the
 * listener holds a reference to that activity for as long as the listener lives.
 */
package com.velleria.zebratrade.ui.team;

import android.support.v4.widget.SwipeRefreshLayout;

final class TeamListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final TeamListActivity activity;

  private TeamListRefreshListener(TeamListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.reload();
  }

  public static SwipeRefreshLayout.OnRefreshListener of(TeamListActivity activity) {
    return new TeamListRefreshListener(activity);
  }
}

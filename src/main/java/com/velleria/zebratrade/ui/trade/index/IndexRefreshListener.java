/*
 * Pull-to-refresh listener tied to one IndexFragment. Each swipe calls refreshData, which reloads
 * banners and city names and then stops the refresh spinner.
 */
package com.velleria.zebratrade.ui.trade.index;

import android.support.v4.widget.SwipeRefreshLayout;

final class IndexRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final IndexFragment fragment;

  private IndexRefreshListener(IndexFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(IndexFragment fragment) {
    return new IndexRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
      fragment.refreshData();
  }
}

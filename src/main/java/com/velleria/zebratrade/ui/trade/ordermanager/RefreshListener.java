/*
 * Forwards a SwipeRefreshLayout pull-to-refresh to its fragment's refreshOrders, which asks the
 * presenter to reload that fragment's page; create is the only way to build one.
 */
package com.velleria.zebratrade.ui.trade.ordermanager;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final MyselfInsureOrderFragment fragment;

  private RefreshListener(MyselfInsureOrderFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(MyselfInsureOrderFragment fragment) {
    return new RefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.refreshOrders();
  }
}

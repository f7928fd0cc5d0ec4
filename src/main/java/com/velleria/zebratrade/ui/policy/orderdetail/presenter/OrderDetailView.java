/*
 * Callbacks a presenter uses to show a message, close the screen or reload it.
 */
package com.velleria.zebratrade.ui.policy.orderdetail.presenter;

import com.velleria.zebratrade.data.base.BaseView;

public interface OrderDetailView extends BaseView {

  void showMessage(String message);

  void finish();

  void refresh();
}

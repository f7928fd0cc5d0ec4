/*
 * Callbacks that InsureOrderPresenter makes: one with a list of orders for a tab position, and two
 * reporting that an order was cancelled or closed.
 */
package com.velleria.zebratrade.ui.trade.ordermanager.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.InsureOrder;

import java.util.List;

public interface InsureOrderView extends BaseView2 {
    void showInsureOrders(List<InsureOrder> insureOrders, int position);

    void onOrderCancelled(long orderId);

    void onOrderClosed(long orderId);
}

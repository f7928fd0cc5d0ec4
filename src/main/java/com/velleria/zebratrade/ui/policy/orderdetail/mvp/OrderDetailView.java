/*
 * Receives the order status fetched by OrderDetailPresenter, used to choose which bottom actions
 * appear.
 */
package com.velleria.zebratrade.ui.policy.orderdetail.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.OrderStatus;

public interface OrderDetailView extends ILCEView {

    void showBottomAction(OrderStatus orderStatus);
}

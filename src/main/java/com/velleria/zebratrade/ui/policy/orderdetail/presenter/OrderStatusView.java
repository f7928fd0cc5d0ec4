/*
 * Screen contract for the status presenter: BaseView plus one callback that receives the loaded
 * OrderStatus on the main thread.
 */
package com.velleria.zebratrade.ui.policy.orderdetail.presenter;

import com.velleria.zebratrade.data.base.BaseView;
import com.velleria.zebratrade.data.entities.OrderStatus;

/**
 * 获取订单当前状态
 */
public interface OrderStatusView extends BaseView {
  void showOrderStatus(OrderStatus orderStatus);
}

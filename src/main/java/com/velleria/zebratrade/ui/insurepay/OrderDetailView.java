/*
 * View contract for the payment screen, adding payment outcome text and an order's available
 * payment modes to the base view callbacks.
 */
package com.velleria.zebratrade.ui.insurepay;

import com.velleria.zebratrade.data.base.BaseView;
import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.PayModeInfo;
import com.velleria.zebratrade.data.http.Result;

public interface OrderDetailView extends BaseView, BaseView2
{
	/**
	 *显示支付信息
	 */
	void showPayResult(String tip);

	void showPayMode(Result<PayModeInfo> payModeInfoResult, long orderId);
}

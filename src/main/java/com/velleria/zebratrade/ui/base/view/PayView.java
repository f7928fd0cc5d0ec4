/*
 * View contract for payment screens: on top of ILCEView, it shows two kinds of message and
 * receives the pay-mode result for a given order id.
 */
package com.velleria.zebratrade.ui.base.view;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.PayModeInfo;
import com.velleria.zebratrade.data.http.Result;

/**
 * 支付相关的 view
 */
public interface PayView extends ILCEView {

    void showMessage(String msg);

    void showMessage2(String msg);

    void handlePayModeResult(Result<PayModeInfo> result, long orderId);
}

/*
 * Payment screen contract: beyond loading and error display, it opens the payment step with
 * fetched info and shows a result message.
 */
package com.velleria.zebratrade.ui.pay.mvp;

import com.velleria.zebratrade.data.base.IErrorView;
import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.PayModeInfo;

public interface InsurePayView extends IErrorView, ILCEView {
    /**
     * 跳转到支付
     *
     * @param payInfo
     */
    void gotoPay(PayModeInfo payInfo);

    /**
     * 支付结果
     *
     * @param result
     */
    void onPayResult(String result);
}

/*
 * Callbacks that BottomActionBarPresenter invokes for toasts, closing the page and reporting
 * formal-order success.
 */
package com.velleria.zebratrade.ui.policy.orderdetail.mvp;

import com.velleria.zebratrade.data.base.ILCEView;

public interface BottomActionBarView extends ILCEView {

    void toFormalOrderSuccess();

    void closePage();

    void showToastMsg(String msg);
}

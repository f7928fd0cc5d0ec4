/*
 * View for withdrawals, adding a success callback to the shared error callback.
 */
package com.velleria.zebratrade.ui.trade.myself.center;

import com.velleria.zebratrade.ui.base.ErrorCallback;

public interface DrawMoneyView extends ErrorCallback {

    void onDrawSuccess();

}

/*
 * View that receives loaded money records as a MoneyBean and reports errors.
 */
package com.velleria.zebratrade.ui.trade.myself.center;

import com.velleria.zebratrade.data.entities.MoneyBean;
import com.velleria.zebratrade.ui.base.ErrorCallback;

public interface MoneyRecordView extends ErrorCallback {
    void showMoneyRecord(MoneyBean resultBean);
}

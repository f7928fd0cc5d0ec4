/*
 * View that receives the loaded InsureOrderNum, on top of the shared BaseView2 callbacks.
 */
package com.velleria.zebratrade.ui.trade.myself.center;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.InsureOrderNum;

public interface InsureOrderView extends BaseView2 {
    void showInsureOrder(InsureOrderNum insureOrderNum);
}

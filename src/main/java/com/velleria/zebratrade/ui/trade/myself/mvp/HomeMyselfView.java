/*
 * View callback that receives the insured-order counts from HomeMyselfPresenter, in addition to
 * the ILCEView callbacks.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.InsureOrderNum;

public interface HomeMyselfView extends ILCEView {
    void getInsureOrdersNum(InsureOrderNum insureOrderNum);
}

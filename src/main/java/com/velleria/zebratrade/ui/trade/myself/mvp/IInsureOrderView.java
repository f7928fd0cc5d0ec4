/*
 * View contract for insured-order lists. InsureOrderPresenter sends each page's orders along with
 * the page number, and confirms cancelled or closed orders by id.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.InsureOrder;

import java.util.List;

public interface IInsureOrderView extends ILCEView {

    void setData(List<InsureOrder> insureOrders,int page);

    void cancelOrderOK(long orderId);

    void closeOrderOK(long orderId);
}

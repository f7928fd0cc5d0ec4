/*
 * Callbacks that ExpressPresenter makes on the main thread: one for a loaded delivery order, and
 * one for the Result wrapper returned by a save.
 */
package com.velleria.zebratrade.ui.trade.ordermanager.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.DeliveryOrderVO;
import com.velleria.zebratrade.data.http.Result;

public interface ExpressView extends BaseView2 {

    void showDeliveryOrder(DeliveryOrderVO deliveryOrder);

    void showDeliveryResult(Result<DeliveryOrderVO> result);
}

/*
 * Callbacks that OrderVerifyPresenter uses to hand the screen order details, the id of a newly
 * submitted order and the province tree, alongside the loading hooks it inherits from BaseView2.
 */
package com.velleria.zebratrade.ui.policy.orderverify.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.ExtInfo;
import com.velleria.zebratrade.data.entities.Province;

import java.util.List;

public interface OrderVerifyView extends BaseView2 {

    void showInsureInfo(ExtInfo insureInfo);

    void showOrderId(Long orderId);

    void showProvinces(List<Province> provinces);
}

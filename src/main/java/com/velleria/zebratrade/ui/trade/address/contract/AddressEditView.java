/*
 * Callbacks AddressEditPresenter invokes on the address form: add and update results, and the
 * province list for the area picker.
 */
package com.velleria.zebratrade.ui.trade.address.contract;

import com.velleria.zebratrade.data.entities.Province;

import java.util.List;

public interface AddressEditView extends com.velleria.zebratrade.data.base.BaseView2 {

    void onUpdateSuccess(Object result);

    void showProvinces(List<Province> provinces);

    void onAddSuccess(Object result);
}

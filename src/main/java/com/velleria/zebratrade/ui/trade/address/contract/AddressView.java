/*
 * Contract for an address-list screen: it receives the address list, operation results and the
 * outcome of setting a default.
 */
package com.velleria.zebratrade.ui.trade.address.contract;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.server.AddressVO;

import java.util.List;

public interface AddressView extends BaseView2 {
    void showAddresses(List<AddressVO> addressVOList);

    void showResult(Object resp);

    void onSetDefaultSuccess(Object result);
}

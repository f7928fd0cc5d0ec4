/*
 * Contract for an insured-order list holder: it takes a list with a load-more flag, reports
 * whether it is empty and returns its current orders.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

import com.velleria.zebratrade.data.entities.InsureOrder;

import java.util.List;

public interface InsruedOrderAdapter {
    void notifyDataChanged(List<InsureOrder> list,boolean isLoadMore);

    boolean isEmpty();

    List<InsureOrder> getInsureOrder();
}

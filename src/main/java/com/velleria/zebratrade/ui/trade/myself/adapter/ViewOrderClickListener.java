/*
 * Forwards clicks on an order row's view-order control to the holder's onOrderDetailClick, passing
 * the order captured when create ran and the view that was clicked.
 */
package com.velleria.zebratrade.ui.trade.myself.adapter;

import android.view.View;

import com.velleria.zebratrade.data.entities.InsureOrder;

final class ViewOrderClickListener implements View.OnClickListener {
    private final ShowOrderListAdapger.OrderViewHolder holder;
    private final InsureOrder order;

    private ViewOrderClickListener(ShowOrderListAdapger.OrderViewHolder holder, InsureOrder order) {
        this.holder = holder;
        this.order = order;
    }

    /**
     * Instances come only from this factory, because the constructor is private.
     */
    public static View.OnClickListener create(ShowOrderListAdapger.OrderViewHolder holder, InsureOrder order) {
        return new ViewOrderClickListener(holder, order);
    }

    @Override
    public void onClick(View view) {
        holder.onOrderDetailClick(order, view);
    }
}

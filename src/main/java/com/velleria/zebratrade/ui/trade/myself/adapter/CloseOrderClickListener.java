/*
 * Links an order row's close control to its holder. The class name says CloseOrder but the call it
 * makes is onCloseClick, and the order it passes is the one captured when create ran.
 */
package com.velleria.zebratrade.ui.trade.myself.adapter;

import android.view.View;

import com.velleria.zebratrade.data.entities.InsureOrder;

/**
 * Click listener that passes its captured order and view to onCloseClick on the holder.
 */
final class CloseOrderClickListener implements View.OnClickListener {
    private final ShowOrderListAdapger.OrderViewHolder holder;
    private final InsureOrder order;

    private CloseOrderClickListener(ShowOrderListAdapger.OrderViewHolder holder, InsureOrder order) {
        this.holder = holder;
        this.order = order;
    }

    /**
     * The constructor is private, so instances come only from here, and callers see just the
     * View.OnClickListener type.
     */
    public static View.OnClickListener create(ShowOrderListAdapger.OrderViewHolder holder, InsureOrder order) {
        return new CloseOrderClickListener(holder, order);
    }

    @Override
    public void onClick(View view) {
        holder.onCloseClick(order, view);
    }
}

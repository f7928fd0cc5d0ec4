/*
 * Connects an order row's call-company control to its holder. Because both captured fields are
 * final, each listener stays tied to the one order it was created with, and a rebound row needs a
 * new listener.
 */
package com.velleria.zebratrade.ui.trade.myself.adapter;

import android.view.View;

import com.velleria.zebratrade.data.entities.InsureOrder;

/**
 * Click listener that passes its captured order and the clicked view to the holder's
 * onCallCompanyClick.
 */
final class CallCompanyClickListener implements View.OnClickListener {
    private final ShowOrderListAdapger.OrderViewHolder holder;
    private final InsureOrder order;

    private CallCompanyClickListener(ShowOrderListAdapger.OrderViewHolder holder, InsureOrder order) {
        this.holder = holder;
        this.order = order;
    }

    /**
     * This is the sole entry point, since the constructor is private, and the result is typed as
     * the plain View.OnClickListener interface.
     */
    public static View.OnClickListener create(ShowOrderListAdapger.OrderViewHolder holder, InsureOrder order) {
        return new CallCompanyClickListener(holder, order);
    }

    @Override
    public void onClick(View view) {
        holder.onCallCompanyClick(order, view);
    }
}

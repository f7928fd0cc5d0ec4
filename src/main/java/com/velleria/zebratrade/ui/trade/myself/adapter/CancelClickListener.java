package com.velleria.zebratrade.ui.trade.myself.adapter;

import android.view.View;

import com.velleria.zebratrade.data.entities.InsureOrder;

/**
 * Forwards a click on a row's view to the holder's onCancelClick for the order captured at
 * creation.
 */
final class CancelClickListener implements View.OnClickListener {
    /**
     * Both references are final, so the listener keeps this holder and order for its whole life
     * and keeps them reachable while a view holds the listener.
     */
    private final ShowOrderListAdapger.OrderViewHolder holder;
    private final InsureOrder order;

    private CancelClickListener(ShowOrderListAdapger.OrderViewHolder holder, InsureOrder order) {
        this.holder = holder;
        this.order = order;
    }

    public static View.OnClickListener create(ShowOrderListAdapger.OrderViewHolder holder, InsureOrder order) {
        return new CancelClickListener(holder, order);
    }

    @Override
    public void onClick(View view) {
        // Uses the order bound when the listener was made, so a recycled row needs a fresh
        // listener per bind.
        holder.onCancelClick(order, view);
    }
}

package com.velleria.zebratrade.ui.trade.myself.adapter;

import android.view.View;

import com.velleria.zebratrade.data.entities.InsureOrder;

/**
 * Click listener that passes its captured order and view to onReminderSellerClick on the holder,
 * despite the copy name.
 */
final class CopyOrderClickListener implements View.OnClickListener {
    private final ShowOrderListAdapger.OrderViewHolder holder;
    private final InsureOrder order;

    private CopyOrderClickListener(ShowOrderListAdapger.OrderViewHolder holder, InsureOrder order) {
        this.holder = holder;
        this.order = order;
    }

    public static View.OnClickListener create(ShowOrderListAdapger.OrderViewHolder holder, InsureOrder order) {
        return new CopyOrderClickListener(holder, order);
    }

    @Override
    public void onClick(View view) {
        // The order is the one bound at creation; the handler name shows the real action.
        holder.onReminderSellerClick(order, view);
    }
}

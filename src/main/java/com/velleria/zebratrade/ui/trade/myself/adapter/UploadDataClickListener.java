package com.velleria.zebratrade.ui.trade.myself.adapter;

import android.view.View;

import com.velleria.zebratrade.data.entities.InsureOrder;

/**
 * Click listener that passes its captured order and view to onUploadDataClick on the holder.
 */
final class UploadDataClickListener implements View.OnClickListener {
    /**
     * Both fields are final; the listener holds this order until it is replaced, even if the row
     * now shows another one.
     */
    private final ShowOrderListAdapger.OrderViewHolder holder;
    private final InsureOrder order;

    private UploadDataClickListener(ShowOrderListAdapger.OrderViewHolder holder, InsureOrder order) {
        this.holder = holder;
        this.order = order;
    }

    public static View.OnClickListener create(ShowOrderListAdapger.OrderViewHolder holder, InsureOrder order) {
        return new UploadDataClickListener(holder, order);
    }

    @Override
    public void onClick(View view) {
        // The order is the one captured at creation.
        holder.onUploadDataClick(order, view);
    }
}

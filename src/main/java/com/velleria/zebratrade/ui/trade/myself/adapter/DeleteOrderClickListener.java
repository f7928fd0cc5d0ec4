package com.velleria.zebratrade.ui.trade.myself.adapter;

import android.view.View;

import com.velleria.zebratrade.data.entities.InsureOrder;

/**
 * Click listener that passes its captured order and view to onChatToBuyerClick on the holder,
 * despite the delete name.
 */
final class DeleteOrderClickListener implements View.OnClickListener {
    private final ShowOrderListAdapger.OrderViewHolder holder;
    private final InsureOrder order;

    private DeleteOrderClickListener(ShowOrderListAdapger.OrderViewHolder holder, InsureOrder order) {
        this.holder = holder;
        this.order = order;
    }

    public static View.OnClickListener create(ShowOrderListAdapger.OrderViewHolder holder, InsureOrder order) {
        return new DeleteOrderClickListener(holder, order);
    }

    @Override
    public void onClick(View view) {
        // The order is fixed at creation; the handler name shows the real action.
        holder.onChatToBuyerClick(order, view);
    }
}

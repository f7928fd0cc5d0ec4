/*
 * Click listener for a chat-to-seller control in an order list. It captures one view holder and
 * one order, and on a click it passes both, with the clicked view, to the holder's
 * onChatToSellerClick.
 */
package com.velleria.zebratrade.ui.trade.myself.adapter;

import android.view.View;

import com.velleria.zebratrade.data.entities.InsureOrder;

/**
 * Click listener that passes its captured order and view to onChatToSellerClick on the holder.
 */
final class ChatToSellerClickListener implements View.OnClickListener {
    private final ShowOrderListAdapger.OrderViewHolder holder;
    private final InsureOrder order;

    private ChatToSellerClickListener(ShowOrderListAdapger.OrderViewHolder holder, InsureOrder order) {
        this.holder = holder;
        this.order = order;
    }

    /**
     * Factory that is the only way to build the listener, since the constructor is private; bind a
     * new one for each row with that row's order.
     */
    public static View.OnClickListener create(ShowOrderListAdapger.OrderViewHolder holder, InsureOrder order) {
        return new ChatToSellerClickListener(holder, order);
    }

    @Override
    public void onClick(View view) {
        holder.onChatToSellerClick(order, view);
    }
}

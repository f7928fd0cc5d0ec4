/*
 * Hands taps on an invite row's phone button to InviteViewHolder.callPerson, which dials whatever
 * number that holder's bind last stored; create runs once, in the holder's constructor.
 */
package com.velleria.zebratrade.ui.trade.myself.adapter;

import android.view.View;

final class InviteCallClickListener implements View.OnClickListener {
    private final InviteListAdapter.InviteViewHolder viewHolder;

    private InviteCallClickListener(InviteListAdapter.InviteViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public static View.OnClickListener create(InviteListAdapter.InviteViewHolder viewHolder) {
        return new InviteCallClickListener(viewHolder);
    }

    @Override
    public void onClick(View view) {
        viewHolder.callPerson(view);
    }
}

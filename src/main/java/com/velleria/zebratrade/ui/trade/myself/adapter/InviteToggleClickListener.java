/*
 * Hands taps on an invite row's title area to InviteViewHolder.toggleDetails, which expands or
 * collapses that row's reward sections; each holder's constructor creates exactly one of these for
 * itself.
 */
package com.velleria.zebratrade.ui.trade.myself.adapter;

import android.view.View;

final class InviteToggleClickListener implements View.OnClickListener {
    private final InviteListAdapter.InviteViewHolder viewHolder;

    private InviteToggleClickListener(InviteListAdapter.InviteViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public static View.OnClickListener create(InviteListAdapter.InviteViewHolder viewHolder) {
        return new InviteToggleClickListener(viewHolder);
    }

    @Override
    public void onClick(View view) {
        viewHolder.toggleDetails(view);
    }
}

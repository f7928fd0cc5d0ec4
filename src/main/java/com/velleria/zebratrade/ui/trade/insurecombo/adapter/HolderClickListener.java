/*
 * Gives InsureComboVH a View.OnClickListener without the holder implementing that interface
 * itself; instances come only from create, since the constructor is private, and each keeps a
 * final reference to one holder.
 */
package com.velleria.zebratrade.ui.trade.insurecombo.adapter;

import android.view.View;

/**
 * Forwards view clicks to the holder's onValueClick.
 */
final class HolderClickListener implements View.OnClickListener {
    private final InsureComboVH holder;

    private HolderClickListener(InsureComboVH holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(InsureComboVH holder) {
        return new HolderClickListener(holder);
    }

    @Override
    public void onClick(View view) {
        holder.onValueClick(view);
    }
}

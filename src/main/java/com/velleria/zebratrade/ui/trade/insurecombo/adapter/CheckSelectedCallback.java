package com.velleria.zebratrade.ui.trade.insurecombo.adapter;

import rx.functions.Action1;

/**
 * Raw Action1 that hands each emitted value unchanged to the holder's checkSelected.
 */
final class CheckSelectedCallback implements Action1 {
    private final InsureComboVH holder;

    private CheckSelectedCallback(InsureComboVH holder) {
        this.holder = holder;
    }

    /**
     * Every call makes a new instance that keeps a strong reference to the holder.
     */
    public static Action1 create(InsureComboVH holder) {
        return new CheckSelectedCallback(holder);
    }

    @Override
    public void call(Object o) {
        // There is no cast, so any item, including null, reaches checkSelected exactly as emitted.
        holder.checkSelected(o);
    }
}

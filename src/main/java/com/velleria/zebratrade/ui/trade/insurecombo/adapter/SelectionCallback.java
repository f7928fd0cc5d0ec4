package com.velleria.zebratrade.ui.trade.insurecombo.adapter;

import rx.functions.Action1;

/**
 * Raw Action1 that passes the chosen index, together with the option array, to the holder's
 * setItemLabel.
 */
final class SelectionCallback implements Action1 {
    private final InsureComboVH holder;
    private final String[] options;

    private SelectionCallback(InsureComboVH holder, String[] options) {
        this.holder = holder;
        this.options = options;
    }

    public static Action1 create(InsureComboVH holder, String[] options) {
        return new SelectionCallback(holder, options);
    }

    @Override
    public void call(Object o) {
        // The emitted value must be an Integer, or the cast throws.
        holder.setItemLabel(options, (Integer) o);
    }
}

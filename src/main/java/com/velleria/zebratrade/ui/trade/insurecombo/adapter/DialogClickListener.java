package com.velleria.zebratrade.ui.trade.insurecombo.adapter;

import android.content.DialogInterface;

/**
 * Forwards a dialog button press, with the dialog and button index, to the holder's onValueSelected.
 */
final class DialogClickListener implements DialogInterface.OnClickListener {
    private final InsureComboVH holder;

    private DialogClickListener(InsureComboVH holder) {
        this.holder = holder;
    }

    public static DialogInterface.OnClickListener create(InsureComboVH holder) {
        return new DialogClickListener(holder);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        holder.onValueSelected(di, i);
    }
}

/*
 * Click listener that forwards a click to the holder's onPromptConfirm, along with the dialog it
 * was created for and the clicked view; the holder decides what confirming does.
 */
package com.velleria.zebratrade.ui.trade.quote.adapter;

import android.app.Dialog;
import android.view.View;

final class DialogActionClickListener implements View.OnClickListener {

    private final InsureCompanyHolder holder;
    private final Dialog dialog;

    private DialogActionClickListener(InsureCompanyHolder holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(InsureCompanyHolder holder, Dialog dialog) {
        return new DialogActionClickListener(holder, dialog);
    }

    @Override
    public void onClick(View v) {
        holder.onPromptConfirm(dialog, v);
    }
}

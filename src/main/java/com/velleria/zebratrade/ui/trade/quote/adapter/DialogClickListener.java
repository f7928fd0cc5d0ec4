/*
 * Click listener that needs no holder: it passes its dialog and the clicked view to the static
 * InsureCompanyHolder.onDialogDismiss.
 */
package com.velleria.zebratrade.ui.trade.quote.adapter;

import android.app.Dialog;
import android.view.View;

final class DialogClickListener implements View.OnClickListener {

    private final Dialog dialog;

    private DialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Dialog dialog) {
        return new DialogClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        InsureCompanyHolder.onDialogDismiss(dialog, v);
    }
}

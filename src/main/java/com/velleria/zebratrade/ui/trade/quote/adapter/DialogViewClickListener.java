/*
 * Click listener that calls the holder's openCarModeEditor with three arguments: the captured
 * dialog, a view captured at creation, and the view that was actually clicked, which need not be
 * the captured one.
 */
package com.velleria.zebratrade.ui.trade.quote.adapter;

import android.app.Dialog;
import android.view.View;

final class DialogViewClickListener implements View.OnClickListener {

    private final InsureCompanyHolder holder;
    private final Dialog dialog;
    private final View view;

    private DialogViewClickListener(InsureCompanyHolder holder, Dialog dialog, View view) {
        this.holder = holder;
        this.dialog = dialog;
        this.view = view;
    }

    public static View.OnClickListener create(InsureCompanyHolder holder, Dialog dialog, View view) {
        return new DialogViewClickListener(holder, dialog, view);
    }

    @Override
    public void onClick(View v) {
        holder.openCarModeEditor(dialog, view, v);
    }
}

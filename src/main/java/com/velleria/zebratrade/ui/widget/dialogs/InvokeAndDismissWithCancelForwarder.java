/*
 * Click listener built through the static create factory, which captures a wrapped listener and a
 * Dialog; on every click it passes both, with the clicked view, to
 * DialogHelper.invokeAndDismissWithCancel.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.app.Dialog;
import android.view.View;

final class InvokeAndDismissWithCancelForwarder implements View.OnClickListener {

	private final Dialog dialog;
	private final View.OnClickListener listener;

	private InvokeAndDismissWithCancelForwarder(View.OnClickListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(View.OnClickListener listener, Dialog dialog) {
		return new InvokeAndDismissWithCancelForwarder(listener, dialog);
	}

	@Override
	public void onClick(View view) {
		DialogHelper.invokeAndDismissWithCancel(listener, dialog, view);
	}
}

/*
 * Click listener created through the static factory, which holds a wrapped listener and a Dialog;
 * on every click it passes both, with the clicked view, to DialogHelper.invokeAndDismiss.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.app.Dialog;
import android.view.View;

final class ListenerDialogForwarder implements View.OnClickListener {

	private final Dialog dialog;
	private final View.OnClickListener listener;

	private ListenerDialogForwarder(View.OnClickListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(View.OnClickListener listener, Dialog dialog) {
		return new ListenerDialogForwarder(listener, dialog);
	}

	@Override
	public void onClick(View view) {
		DialogHelper.invokeAndDismiss(listener, dialog, view);
	}
}

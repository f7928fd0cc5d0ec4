/*
 * Click listener built through the static create factory, which captures a wrapped listener and an
 * AlertDialog; on every click it passes both, with the clicked view, to
 * DialogHelper.invokeAndDismissTitle.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.app.AlertDialog;
import android.view.View;

final class InvokeAndDismissTitleForwarder implements View.OnClickListener {

	private final AlertDialog dialog;
	private final View.OnClickListener listener;

	private InvokeAndDismissTitleForwarder(View.OnClickListener listener, AlertDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(View.OnClickListener listener, AlertDialog dialog) {
		return new InvokeAndDismissTitleForwarder(listener, dialog);
	}

	@Override
	public void onClick(View view) {
		DialogHelper.invokeAndDismissTitle(listener, dialog, view);
	}
}

/*
 * Wraps an AlertDialog in a click listener whose every click passes that dialog and the clicked
 * view to ConfirmDrawCashDialog.dismissDialog, which dismisses it.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.app.AlertDialog;
import android.view.View;

final class AlertDismissForwarder implements View.OnClickListener {

	private final AlertDialog dialog;

	private AlertDismissForwarder(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public static View.OnClickListener create(AlertDialog dialog) {
		return new AlertDismissForwarder(dialog);
	}

	@Override
	public void onClick(View view) {
		ConfirmDrawCashDialog.dismissDialog(dialog, view);
	}
}

/*
 * Wraps a Dialog in a click listener whose every click hands that dialog and the clicked view to
 * DialogHelper.dismissOnCancelClick.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.app.Dialog;
import android.view.View;

final class DialogDismissForwarder implements View.OnClickListener {

	private final Dialog dialog;

	private DialogDismissForwarder(Dialog dialog) {
		this.dialog = dialog;
	}

	public static View.OnClickListener create(Dialog dialog) {
		return new DialogDismissForwarder(dialog);
	}

	@Override
	public void onClick(View view) {
		DialogHelper.dismissOnCancelClick(dialog, view);
	}
}

/*
 * Wraps a Dialog in a click listener whose every click hands that dialog and the clicked view to
 * DialogHelper.dismissOnCancel.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.app.Dialog;
import android.view.View;

final class DismissOnCancelForwarder implements View.OnClickListener {

	private final Dialog dialog;

	private DismissOnCancelForwarder(Dialog dialog) {
		this.dialog = dialog;
	}

	public static View.OnClickListener create(Dialog dialog) {
		return new DismissOnCancelForwarder(dialog);
	}

	@Override
	public void onClick(View view) {
		DialogHelper.dismissOnCancel(dialog, view);
	}
}

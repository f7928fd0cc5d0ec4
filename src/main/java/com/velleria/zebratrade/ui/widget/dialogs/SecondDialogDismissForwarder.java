package com.velleria.zebratrade.ui.widget.dialogs;

import android.app.Dialog;
import android.view.View;

final class SecondDialogDismissForwarder implements View.OnClickListener {

	private final Dialog dialog;

	private SecondDialogDismissForwarder(Dialog dialog) {
		this.dialog = dialog;
	}

	public static View.OnClickListener create(Dialog dialog) {
		return new SecondDialogDismissForwarder(dialog);
	}

	@Override
	public void onClick(View view) {
		DialogHelper.dismissOnCancel(dialog, view);
	}
}

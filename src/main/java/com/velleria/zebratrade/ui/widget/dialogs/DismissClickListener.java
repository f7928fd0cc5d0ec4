/*
 * Button listener that holds one dialog and, on click, hands it to DialogHelper.dismissOnClick,
 * which dismisses it. Instances come from create.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
  private final Dialog dialog;

  private DismissClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(Dialog dialog) {
    return new DismissClickListener(dialog);
  }

  @Override
  public void onClick(View view) {
    DialogHelper.dismissOnClick(dialog, view);
  }
}

/*
 * A click listener that hands the two radio buttons and the dialog captured at creation, together
 * with the clicked view, to ModifyInfoActivity.applyOrderStyle.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

final class RadioDialogClickListener implements View.OnClickListener
{
  private final ModifyInfoActivity activity;
  private final RadioButton radioMale;
  private final RadioButton radioFemale;
  private final Dialog dialog;
  
  private RadioDialogClickListener(ModifyInfoActivity activity, RadioButton radioMale, RadioButton radioFemale, Dialog dialog)
  {
    this.activity = activity;
    this.radioMale = radioMale;
    this.radioFemale = radioFemale;
    this.dialog = dialog;
  }
  
  public static View.OnClickListener create(ModifyInfoActivity activity, RadioButton radioMale, RadioButton radioFemale, Dialog dialog)
  {
    return new RadioDialogClickListener(activity, radioMale, radioFemale, dialog);
  }
  
  @Override
  public void onClick(View view)
  {
    // The listener keeps no state of its own. Every click passes the same captured references, and
    // the activity decides what the click does.
    this.activity.applyOrderStyle(this.radioMale, this.radioFemale, this.dialog, view);
  }
}

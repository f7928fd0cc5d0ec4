/*
 * View click listener that hands each clicked view to onClick on the ModifyTeamInfoActivity bound
 * by of; every of call makes a new listener.
 */
package com.velleria.zebratrade.ui.team;

import android.view.View;

final class ModifyTeamInfoClickListener implements View.OnClickListener {
  private final ModifyTeamInfoActivity activity;

  private ModifyTeamInfoClickListener(ModifyTeamInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onClick(view);
  }

  public static View.OnClickListener of(ModifyTeamInfoActivity activity) {
    return new ModifyTeamInfoClickListener(activity);
  }
}

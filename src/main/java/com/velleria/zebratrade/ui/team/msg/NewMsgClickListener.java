/*
 * Click listener that forwards every click to its TeamMsgActivity's startSendMsg; TeamMsgActivity
 * attaches it to the toolbar "新建" button through create.
 */
package com.velleria.zebratrade.ui.team.msg;

import android.view.View;

final class NewMsgClickListener implements View.OnClickListener {
  private final TeamMsgActivity activity;

  private NewMsgClickListener(TeamMsgActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.startSendMsg(view);
  }

  public static View.OnClickListener create(TeamMsgActivity activity) {
    return new NewMsgClickListener(activity);
  }
}

/*
 * Receives loaded team info and the confirmation that an info update succeeded.
 */
package com.velleria.zebratrade.ui.team.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.team.TeamInfo;

public interface TeamInfoView extends BaseView2 {
    void showTeamInfo(TeamInfo teamInfo);

    void showUpdateSuccess();
}

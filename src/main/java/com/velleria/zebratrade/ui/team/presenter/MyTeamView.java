package com.velleria.zebratrade.ui.team.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.team.MyTeamVO;
import com.velleria.zebratrade.data.entities.team.SimpleJoinTeamVO;

/**
 * View contract for the user's own team: showing it, showing a joined team, and the results of
 * quitting, disbanding or transferring.
 */
public interface MyTeamView extends BaseView2 {
    void showMyTeam(MyTeamVO result);

    void showJoinedTeam(SimpleJoinTeamVO joinTeamVO);

    void showTeamQuit(MyTeamVO result);

    void showTeamDisband(MyTeamVO result);

    void showTeamTransfer(MyTeamVO result);
}

package com.velleria.zebratrade.ui.team.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.team.MyTeamVO;
import com.velleria.zebratrade.data.entities.team.SimpleJoinTeamVO;

/**
 * View contract for the user's own team: the leader view, the member view, the application status
 * view, the no-team view, and the join link.
 */
public interface MyTeamView extends BaseView2 {
    void showLeaderTeam(MyTeamVO result);

    void showMemberTeam(MyTeamVO result);

    void showTeamStatus(MyTeamVO result);

    void showNoTeam(MyTeamVO result);

    void showJoinTeam(SimpleJoinTeamVO joinTeamVO);
}

package com.velleria.zebratrade.ui.team.presenter;

import com.velleria.zebratrade.data.base.BaseView;

/**
 * Callbacks the presenter uses to push team data and messages to the screen.
 */
public interface TeamView extends BaseView {
    void showJoinLink(String joinUrl);
    void showTeamName(String teamName);

    void showTeamCode(String joinCode);

    void showInviteLink(String shareUrl);

    void showMessage(String message);

    void showEmpty();
}

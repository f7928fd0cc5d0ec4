package com.velleria.zebratrade.ui.team.presenter;

import com.velleria.zebratrade.data.base.BaseView;

/**
 * Callbacks the presenter uses to push edited team info and upload results to the screen.
 */
public interface TeamView extends BaseView {
    void showUpdateSuccess();

    void showTeamName(String teamName);

    void showTeamSlogan(String teamSlogan);

    void showTeamIntro(String teamIntro);

    void onFileUploaded(String uri);

    void onUploadCompleted(String fileName);
}

/*
 * Loads the team's info for a TeamInfoView and saves edits to it, wrapping each request with the
 * view's loading indicator and passing errors to ErrorHandler. start fetches and shows the info.
 * updateTeamInfo turns a TeamInfo into a map for the model's update call and reports success. The
 * presenter keeps no subscriptions and has no release method.
 */
package com.velleria.zebratrade.ui.team.presenter;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.util.BeanMapConverter;
import com.velleria.zebratrade.data.entities.team.TeamInfo;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.TeamModel;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TeamInfoPresenter implements BasePresenter {

    private TeamInfoView view;
    private TeamModel teamModel;

    public TeamInfoPresenter(TeamInfoView view) {
        this.view = view;
        teamModel = new TeamModel();
    }

    @Override
    public void start() {
        // The loading indicator is shown when the request is subscribed and hidden, on the main
        // thread, when it either succeeds or fails.
        teamModel.getTeamInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingForTeamInfo)
                .doOnTerminate(this::hideLoadingForTeamInfo)
                .subscribe(new Subscriber<TeamInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handle(view, e);
            }

            @Override
            public void onNext(TeamInfo teamInfo) {
                view.showTeamInfo(teamInfo);
            }
        });
    }

    final void hideLoadingForTeamInfo() {
        view.hideLoading();
    }

    final void showLoadingForTeamInfo() {
        view.showLoading();
    }

    /**
     * The map built from info by BeanMapConverter is the only thing passed to updateTeam; the
     * TeamInfo itself is not kept.
     */
    public void updateTeamInfo(TeamInfo info) {
        Map<String, Object> map = BeanMapConverter.<Object>toMap(info);
        // Here the loading hooks come before observeOn, so hideLoadingForUpdate runs on whichever
        // thread the model terminates on. That is not necessarily the main thread, as it is in
        // start.
        teamModel.updateTeam(map)
                .doOnSubscribe(this::showLoadingForUpdate)
                .doOnTerminate(this::hideLoadingForUpdate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handle(view, e);
            }

            // Success appears only if updateTeam emits an item; a completion with no item shows
            // nothing.
            @Override
            public void onNext(Void aVoid) {
                view.showUpdateSuccess();
            }
        });

    }

    final void showLoadingForUpdate() {
        view.showLoading();
    }

    final void hideLoadingForUpdate() {
        view.hideLoading();
    }
}

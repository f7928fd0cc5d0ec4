/*
 * Loads a team's performance for a given teamId and time and shows it on a TeamPerformanceView.
 * The request is wrapped with the view's loading indicator, and errors go to ErrorHandler. start
 * does nothing; each loadPerformance call adds its subscription to a shared composite. release
 * unsubscribes them all and nulls both the composite and the view, so loadPerformance must not be
 * called after release.
 */
package com.velleria.zebratrade.ui.team.presenter;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.team.TeamPerformanceVO;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.TeamModel;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class TeamPerformancePresenter implements BasePresenter {

    private TeamPerformanceView view;
    private CompositeSubscription subscriptions;
    private TeamModel teamModel;

    public TeamPerformancePresenter(TeamPerformanceView performView) {
        this.view = performView;
        subscriptions = new CompositeSubscription();
        teamModel = new TeamModel();
    }

    public void loadPerformance(long teamId, long time) {
        // Results and the hide call arrive on the main thread. showLoading runs on the caller's
        // thread because doOnSubscribe sits after observeOn.
        Subscription subscription = teamModel.getTeamPerformance(teamId, time)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(this::hideLoading)
                .subscribe(new Subscriber<TeamPerformanceVO>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handle(view, e);
            }

            @Override
            public void onNext(TeamPerformanceVO teamPerformanceVO) {
                view.showPerformance(teamPerformanceVO);
            }
        });
        subscriptions.add(subscription);
    }

    final void hideLoading() {
        view.hideLoading();
    }

    final void showLoading() {
        view.showLoading();
    }

    @Override
    public void start() {
    }

    public void release() {
        // A repeat call is a no-op because the first call nulls the composite.
        if(subscriptions != null && !subscriptions.isUnsubscribed()){
            subscriptions.unsubscribe();
            subscriptions = null;
            view = null;
        }
    }
}

/*
 * Loads the user's team record and the default join-team entry through TeamModel and hands the
 * results to MyTeamView. Each load is an Rx chain that shows the view's loading state on
 * subscribe, hides it on completion or error, delivers on the Android main thread and sends errors
 * to ErrorHandler. Both subscriptions are added to one CompositeSubscription held by the
 * presenter.
 */
package com.velleria.zebratrade.ui.team.presenter;

import com.velleria.common.rxlifecycle.components.support.RxAppCompatActivity;
import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.team.MyTeamVO;
import com.velleria.zebratrade.data.entities.team.SimpleJoinTeamVO;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.TeamModel;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Manager teams
 *
 */
public class TeamPresenter implements BasePresenter {

    /**
     * 默认加入团队的Code
     */
    private static final String DEFAULT_JOIN_TEAM_CODE = "join_team_link";

    MyTeamView view;
    TeamModel model;
    /**
     * Collects the subscriptions made by loadTeam and loadJoinLink in one place.
     */
    CompositeSubscription subscriptions;

    public TeamPresenter(MyTeamView view) {
        this.view = view;
        model = new TeamModel();
        subscriptions = new CompositeSubscription();
    }


    /**
     * 加载我的团队信息
     */
    public void loadTeam(RxAppCompatActivity rxActivity) {
        // bindToLifecycle ties the chain to the activity passed in, and observeOn puts onNext and
        // onError on the main thread, where the view is updated. doOnTerminate fires on completion
        // or error, not on unsubscribe.
        Subscription subscription = model.getMyTeam()
                .doOnSubscribe(ShowTeamLoadingAction.create(this))
                .doOnTerminate(HideTeamLoadingAction.create(this))
                .compose(rxActivity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyTeamVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream after ErrorHandler reports it to the view, so
                        // onNext is not called after that.
                        ErrorHandler.handle(view, e);
                    }

                    @Override
                    public void onNext(MyTeamVO myTeamVO) {
                        handleTeam(myTeamVO);
                    }


                    private void handleTeam(MyTeamVO myTeamVO) {
                        showTeam(myTeamVO);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Team and join loading both map to the same showLoading and hideLoading calls on the view.
     */
    final void showTeamLoading() {
        view.showLoading();
    }

    final void hideTeamLoading() {
        view.hideLoading();
    }


    /**
     * 展示我的团队
     *
     * @param myTeamVO 我的团队信息
     */
    private void showTeam(MyTeamVO myTeamVO) {
        // With a team, the role picks the screen: a leader gets the leader screen, a member the
        // member screen, and any other role gets the status view.
        if (myTeamVO.hasTeam) {
            if (myTeamVO.isTeamLeader()) {
                view.showLeaderTeam(myTeamVO);
            } else if (myTeamVO.isTeamMember()) {
                view.showMemberTeam(myTeamVO);
            } else {
                view.showTeamStatus(myTeamVO);
            }
        } else {
            // Without a team, status 0 or 2 (pending or rejected application) shows the status
            // view. Any other status shows the no-team screen instead.
            if (myTeamVO.teamStatus == 0 || myTeamVO.teamStatus == 2) {
                view.showTeamStatus(myTeamVO);
            } else {
                view.showNoTeam(myTeamVO);

            }
        }
    }


    /**
     * 加载加入团队链接
     */
    public void loadJoinLink() {
        // The request always uses the fixed default code. Unlike loadTeam, this chain has no
        // activity lifecycle binding; its only handle is the entry added to subscriptions.
        String code = DEFAULT_JOIN_TEAM_CODE;
        Subscription subscription = model.getTeamByCode(code)
                .doOnSubscribe(ShowJoinLoadingAction.create(this))
                .doOnTerminate(HideJoinLoadingAction.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleJoinTeamVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e);
                    }

                    @Override
                    public void onNext(SimpleJoinTeamVO joinTeamVO) {
                        handleJoinTeam(joinTeamVO);
                    }

                    private void handleJoinTeam(SimpleJoinTeamVO joinTeamVO) {
                        view.showJoinTeam(joinTeamVO);
                    }
                });
        subscriptions.add(subscription);
    }

    final void showJoinLoading() {
        view.showLoading();
    }

    final void hideJoinLoading() {
        view.hideLoading();
    }
}

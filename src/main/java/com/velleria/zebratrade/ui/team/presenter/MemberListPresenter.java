/*
 * Loads the team's member list when start is called and passes it to a MemberListView, with the
 * view's loading indicator shown from subscription until the request ends. Results and errors
 * arrive on the Android main thread, and errors go to ErrorHandler with the view. The one
 * subscription is kept in a composite so that release can cancel it. release then nulls both the
 * composite and the view, so start must not be called after release.
 */
package com.velleria.zebratrade.ui.team.presenter;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.team.MemberListVO;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.TeamModel;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class MemberListPresenter implements BasePresenter {

    private MemberListView view;
    private CompositeSubscription subscriptions;
    private TeamModel teamModel;


    public MemberListPresenter(MemberListView memberListView) {
        this.view = memberListView;
        subscriptions = new CompositeSubscription();
        teamModel = new TeamModel();
    }

    @Override
    public void start() {
        // doOnSubscribe comes after observeOn, so showLoading runs on the thread that calls start.
        // The terminate hook runs on the main thread just before onCompleted or onError.
        Subscription subscription = teamModel.getMembers()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(this::hideLoading)
                .subscribe(new Subscriber<MemberListVO>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handle(view, e);
            }

            @Override
            public void onNext(MemberListVO memberListVO) {
                view.showMemberList(memberListVO);
            }
        });
        subscriptions.add(subscription);
    }

    final void showLoading() {
        view.showLoading();
    }

    final void hideLoading() {
        view.hideLoading();
    }

    public void release() {
        // The null check makes a second release a no-op, since the first release nulls the
        // composite.
        if(subscriptions != null && !subscriptions.isUnsubscribed()){
            subscriptions.unsubscribe();
            subscriptions = null;
            view = null;
        }
    }
}

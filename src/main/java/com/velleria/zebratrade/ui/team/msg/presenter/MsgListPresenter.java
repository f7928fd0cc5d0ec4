/*
 * Loads team messages from TeamModel and passes them to MsgListView. Loading is shown when the
 * request is subscribed and hidden when it completes or fails. ShowLoadingAction and
 * HideLoadingAction call back into the package-private showLoading and hideLoading.
 */
package com.velleria.zebratrade.ui.team.msg.presenter;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.team.TeamMsg;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.TeamModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MsgListPresenter implements BasePresenter {
    TeamModel model;
    MsgListView view;

    public MsgListPresenter(MsgListView msgListView) {
        this.view = msgListView;
        model = new TeamModel();
    }

    /**
     * startTime and limit go unchanged to TeamModel.getTeamMessages. Because of observeOn, onNext
     * and onError run on the Android main thread.
     */
    public void loadMessages(long startTime, int limit) {
        // doOnTerminate sits upstream of observeOn, so observeOn does not move hideLoading to the
        // main thread.
        model.getTeamMessages(startTime, limit)
                .doOnSubscribe(ShowLoadingAction.create(this))
                .doOnTerminate(HideLoadingAction.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object list) {
                        // The raw Subscriber receives untyped items, and each one is cast to
                        // List<TeamMsg> before reaching the view.
                        handleMessages((List<TeamMsg>) list);
                    }

                    public void handleMessages(List<TeamMsg> list) {
                        view.showMessages(list);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to ErrorHandler along with the view. onCompleted needs no work
                        // because doOnTerminate already hides loading.
                        ErrorHandler.handle(view, e);
                    }

                });
    }

    final void showLoading() {
        view.showLoading();
    }
    final void hideLoading() {
        view.hideLoading();
    }
}

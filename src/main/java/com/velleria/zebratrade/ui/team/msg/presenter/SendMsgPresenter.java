/*
 * Sends a team message through TeamModel and tells SendMsgView when it succeeds, with loading
 * shown while the request runs. SendShowLoadingAction and SendHideLoadingAction call back into
 * showLoading and hideLoading.
 */
package com.velleria.zebratrade.ui.team.msg.presenter;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.TeamModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SendMsgPresenter implements BasePresenter {
    TeamModel model;
    SendMsgView view;

    public SendMsgPresenter(SendMsgView sendMsgView) {
        this.view = sendMsgView;
        model = new TeamModel();
    }

    /**
     * content goes unchanged to TeamModel.sendTeamMessage. After observeOn, the subscriber's
     * callbacks run on the Android main thread.
     */
    public void sendMessage(String content) {
        model.sendTeamMessage(content)
                .doOnSubscribe(SendShowLoadingAction.create(this))
                .doOnTerminate(SendHideLoadingAction.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {

                        // Each emitted item is cast to Void and only triggers onMessageSent. If
                        // the model completes without emitting, onMessageSent is never called.
                        handleSent((Void) o);
                    }

                    public void handleSent(Void list) {
                        view.onMessageSent();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Send failures go to ErrorHandler together with the view.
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

/*
 * Fetches an invite summary through UserWealthModel and hands it to an IUnactiveView. Errors are
 * tagged with the label_money view id. They use a ResultException's own message when there is one,
 * and a fixed text otherwise. onDestroy runs the base teardown and then clears the view and the
 * model.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

import android.content.Context;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.invite.InviteSummary;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.model.UserWealthModel;
import com.velleria.zebratrade.ui.support.PresenterSupport;

import rx.Subscriber;
import rx.Subscription;

public class UnactiveMoneyPresenter extends PresenterSupport {

    private IUnactiveView unactiveView;
    private UserWealthModel userWealthModel;

    public UnactiveMoneyPresenter(IUnactiveView unactiveView){
        this.unactiveView = unactiveView;
        userWealthModel = new UserWealthModel();
    }

    public void getInviteSummay(Context context){
        // No scheduler is applied here, so delivery follows the model's observable. The
        // subscription is stored in the PresenterSupport set.
        Subscription subscription = userWealthModel.getInviteSummary(context)
                .subscribe(new Subscriber<InviteSummary>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if( e instanceof ResultException){
                            unactiveView.onError(R.id.label_money,((ResultException) e).getMsg());
                        } else {
                            unactiveView.onError(R.id.label_money,"获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(InviteSummary inviteSummary) {
                        unactiveView.onDataLoad(inviteSummary);
                    }
                });
        getSubscriptions().add(subscription);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // The fields are cleared after the base call. From then on the presenter cannot start a
        // request, because the model reference is null.
        super.onDestroy();
        this.unactiveView = null;
        userWealthModel = null;
    }
}

/*
 * Loads a user's money history through UserWealthModel and passes the result, or an error, to an
 * IAwardView. Each request's subscription goes into the set from PresenterSupport. onDestroy runs
 * the base teardown before it drops the view and the model.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.MoneyBean;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.model.UserWealthModel;
import com.velleria.zebratrade.ui.support.PresenterSupport;

import rx.Subscriber;
import rx.Subscription;

public class AwardPresenter extends PresenterSupport {

    private IAwardView awardView;
    private UserWealthModel userWealthModel;

    public AwardPresenter( IAwardView awardView ){
        this.awardView = awardView;
        userWealthModel = new UserWealthModel();
    }

    /**
     * The three arguments go to the model unchanged. No scheduler is set here, so the callbacks
     * run on whatever thread the model's observable emits on.
     */
    public void moneyHistory(int type,long lastDate,int containSummary){
        Subscription subscription = userWealthModel.moneyHistory(type,lastDate,containSummary)
                .subscribe(new Subscriber<MoneyBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ResultException supplies its own message; any other failure shows a
                        // fixed fallback text. Both are tagged with the area_body view id.
                        if( e instanceof ResultException){
                            awardView.onError(R.id.area_body,((ResultException) e).getMsg());
                        } else {
                            awardView.onError(R.id.area_body,"加载数据失败");
                        }
                    }

                    @Override
                    public void onNext(MoneyBean moneyBean) {
                        awardView.onDataLoaded(moneyBean);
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
        super.onDestroy();
        this.awardView = null;
        this.userWealthModel = null;
    }
}

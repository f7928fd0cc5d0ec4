/*
 * Submits a withdrawal through UserWealthModel and tells an IDrawMoneyView whether it succeeded.
 * Errors and a false result both go to onError, tagged with btn_confirm. onDestroy runs the base
 * teardown before it drops the view and the model.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.model.UserWealthModel;
import com.velleria.zebratrade.ui.support.PresenterSupport;

import rx.Subscriber;
import rx.Subscription;

public class DrawMoneyPresenter extends PresenterSupport {

    private IDrawMoneyView drawMoneyView;
    private UserWealthModel userWealthModel;

    public DrawMoneyPresenter(IDrawMoneyView drawMoneyView){
        this.drawMoneyView = drawMoneyView;
        userWealthModel = new UserWealthModel();
    }

    /**
     * The amount is a long and goes to the model unchanged. Each call starts its own request, and
     * nothing here stops a second call while one is still pending.
     */
    public void drawMoney(String account,String name,long amount){
        Subscription subscription = userWealthModel.drawMoney(account,name,amount).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if( e instanceof ResultException){
                    drawMoneyView.onError(R.id.btn_confirm,((ResultException) e).getMsg());
                } else {
                    drawMoneyView.onError(R.id.btn_confirm,"提现失败");
                }
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // A request can complete and still report false. That case shows the same fallback
                // message as a failure that is not a ResultException.
                if( aBoolean ){
                    drawMoneyView.onMoneyDrawed();
                } else {
                    drawMoneyView.onError(R.id.btn_confirm,"提现失败");
                }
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
        this.drawMoneyView = null;
        userWealthModel = null;
    }
}

/*
 * Runs the insurance payment flow for a view: getPayMode fetches payment info for an order and
 * hands it to the view's gotoPay, and toPay passes a payment string to PayModel with the activity
 * and turns the returned status code into a result message. Both requests are added to one
 * CompositeSubscription so onDestroy can cancel whatever is still running, then drops the model,
 * view and activity references. Errors from either step are reported through ErrorHandler as
 * PAY_FAIL.
 */
package com.velleria.zebratrade.ui.pay.mvp;

import android.app.Activity;

import com.velleria.zebratrade.data.base.IPresenter;
import com.velleria.zebratrade.data.entities.PayModeInfo;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.PayModel;
import com.velleria.zebratrade.ui.trade.myself.HomeMyselfFragment;
import com.velleria.zebratrade.ui.trade.myself.MyselfInsureOrderFragment;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class InsurePayPresenter implements IPresenter {

    private InsurePayView mPayView;
    private Activity mActivity;

    private PayModel mPaymodel;

    /**
     * Holds every subscription started here; unsubscribing it in onDestroy cancels requests still
     * pending.
     */
    private CompositeSubscription subscriptions;

    public InsurePayPresenter(InsurePayView payView, Activity activity) {
        mPayView = payView;
        mActivity = activity;
        mPaymodel = new PayModel();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Runs only while the composite is still subscribed; it is then cleared along with the
        // other references so the activity and view are not held after destroy.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        mPaymodel = null;
        mPayView = null;
        mActivity = null;

    }


    /**
     * 获取支付信息
     *
     * @param orderId
     */
    public void getPayMode(long orderId) {
        // The loading indicator shows when the request is subscribed and hides when it completes
        // or fails, since doOnTerminate fires on both.
        Subscription subseription = mPaymodel.getPayMode(orderId)
                .doOnSubscribe(() -> mPayView.showLoading())
                .doOnTerminate(() -> mPayView.hideLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayModeInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mPayView, e, ZebraError.PAY_FAIL);
                    }

                    @Override
                    public void onNext(PayModeInfo payInfo) {
                        mPayView.gotoPay(payInfo);
                    }
                });
        subscriptions.add(subseription);
    }

    public void toPay(String payInfo) {
        Subscription subseription = mPaymodel.toPay(mActivity, payInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mPayView, e, ZebraError.PAY_FAIL);
                    }

                    @Override
                    public void onNext(Integer code) {
                        String result = "支付待确认";
                        // Code 9000 gives "payment succeeded" and also refreshes the order counts
                        // and insurance order list; 8000 gives "result being confirmed"; any other
                        // code keeps the default pending-confirmation text.
                        switch (code) {
                            case 9000:
                                result = "支付成功";
                                refreshOrderNums();
                                MyselfInsureOrderFragment.sendRefreshEvent();
                                break;
                            case 8000:
                                result = "支付结果确认中";
                                break;
                        }

                        mPayView.onPayResult(result);
                    }
                });
        subscriptions.add(subseription);
    }

    private void refreshOrderNums() {
        HomeMyselfFragment.sendRefreshNumsEvent();
    }
}

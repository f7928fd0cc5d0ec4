/*
 * Handles payment for an order. It loads the pay mode, either wrapped or unwrapped, asks for the
 * order total to be recalculated, and runs the Alipay SDK PayTask. The SDK's status string is
 * mapped to an integer emission or a PAY_FAIL error. getPayMode and toPay are alternate entry
 * points over loadPayMode and payWithAlipay.
 */
package com.velleria.zebratrade.data.model;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.velleria.zebratrade.data.entities.PayModeInfo;
import com.velleria.zebratrade.data.entities.PayResult;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.func.ResultUnwrapFunc;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.repository.InsureRepository;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Model for payment.
 */
public class PayModel {
    private InsureRepository repository;

    public PayModel() {
        this.repository = InsureRepository.getInstance();
    }

    /**
     * 根据订单ID查询支付模式信息
     * @param orderId    订单ID
     */
    public Observable<Result<PayModeInfo>> loadPayMode(long orderId) {
        return repository.getPayMode(orderId);
    }

    public Observable<Integer> payWithAlipay(final Activity mActivity, final String payInfo) {
        // Observable.create runs the payment again for every subscriber, so subscribe only once
        // per payment.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                PayTask alipay = new PayTask(mActivity);
                // pay blocks until the SDK returns, which is why the observable subscribes on a
                // new thread below.
                String result = alipay.pay(payInfo, true);

                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();
                // Status "9000" is emitted as 9000 and then completes.
                if (TextUtils.equals(resultStatus, "9000")) {
                    subscriber.onNext(9000);
                    subscriber.onCompleted();
                } else {
                    // Status "8000" is emitted as 8000 rather than as an error, so subscribers
                    // must tell it apart from 9000.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        subscriber.onNext(8000);
                    } else {
                        // Any other status, including a null one, ends the stream with a
                        // ResultException carrying ZebraError.PAY_FAIL.
                        subscriber.onError(new ResultException(ZebraError.PAY_FAIL));
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * 重新计算交易总金额
     *
     * @param orderId 订单ID
     * @return 计算结果
     */
    public Observable<Result> loadOrderPayStatus(long orderId) {
        return repository.recalculate(orderId);
    }

    /**
     * Older name: the pay mode of an order, unwrapped (pay/mvp/InsurePayPresenter).
     */
    public Observable<PayModeInfo> getPayMode(long orderId) {
        // Unwraps the Result from loadPayMode with ResultUnwrapFunc, so subscribers get
        // PayModeInfo directly.
        return loadPayMode(orderId).flatMap(new ResultUnwrapFunc<PayModeInfo>());
    }

    /**
     * Older name of payWithAlipay.
     */
    public Observable<Integer> toPay(Activity activity, String payInfo) {
        return payWithAlipay(activity, payInfo);
    }
}

/*
 * Drives the order-confirmation screen. It fetches order details, submits an order, loads the
 * province tree and resolves area codes to names, and passes every result to an OrderVerifyView.
 * Network work runs on an IO or new thread and reports back on the Android main thread. Each
 * request's Subscription goes into one shared CompositeSubscription, so release() can cancel
 * everything that is still in flight. Failures go to ErrorHandler together with a default error
 * kind. release() clears the view and the subscription set, so it has to be the last call made on
 * the presenter.
 */
package com.velleria.zebratrade.ui.policy.orderverify.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.ExtInfo;
import com.velleria.zebratrade.data.entities.OrderId;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.AreaModel;
import com.velleria.zebratrade.data.model.InsureOrderModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrderVerifyPresenter implements BasePresenter {
    private InsureOrderModel insureOrderModel;
    private AreaModel provinceModel;
    private OrderVerifyView view;
    /**
     * Holds the subscription of each request started here so that release() can cancel them
     * together. It becomes null once release() has run.
     */
    private CompositeSubscription subscriptions;

    public OrderVerifyPresenter(OrderVerifyView view) {
        this.view = view;
        insureOrderModel = new InsureOrderModel();
        provinceModel = new AreaModel();
        subscriptions = new CompositeSubscription();
    }

    public void submitOrder(ExtInfo info) {
        // The loading indicator is tied to the stream itself: it is shown on subscribe and hidden
        // on terminate, so it closes on success and on error alike.
        Subscription subscription = insureOrderModel.submitOrder(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showLoading())
                .doOnTerminate(() -> hideLoading())
                .subscribe(new Subscriber<OrderId>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is paired with CONNECT_EXCEPTION here, while the province
                        // paths use SYSTEM_ERROR.
                        ErrorHandler.handleError(view, e, ZebraError.CONNECT_EXCEPTION);
                    }

                    @Override
                    public void onNext(OrderId orderId) {
                        onOrderId(orderId);
                    }

                    public void onOrderId(OrderId orderId) {
                        // If this conversion throws, RxJava's subscribe wrapper sends the
                        // exception to onError above.
                        view.showOrderId(Long.valueOf(orderId.OrderId));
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

    /**
     * 订单确认页面
     */
    public void loadOrderInfo(Long procId) {
        // Loading is shown here, outside the stream, and hidden only in onOrderInfo; the error
        // path does not call hideLoading itself.
        view.showLoading();
        Subscription subscription = insureOrderModel.getOrderInfo(procId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExtInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(view, e, ZebraError.CONNECT_EXCEPTION);
                    }

                    @Override
                    public void onNext(ExtInfo insureOrderInfo) {
                        onOrderInfo(insureOrderInfo);
                    }

                    public void onOrderInfo(ExtInfo insureInfo) {
                        view.hideLoading();
                        view.showInsureInfo(insureInfo);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 获取用户地址
     */
    public String findAreaName(long cityCode, List<Province> provinceList) {
        String str = String.valueOf(cityCode);
        // The string form of a long is never null, so only the length matters here. For example,
        // 330106 is searched, while 3301 returns "" at once.
        if (TextUtils.isEmpty(str) || str.length() != 6) {
            return "";
        }
        // Walks province, then city, then district, and the first district whose code equals
        // cityCode wins. The result joins the three names with no separator, and "" is returned
        // when nothing matches. A null list at any level throws NullPointerException.
        for (Province pro : provinceList) {
            String proName = pro.name;
            for (Province.City city : pro.cityList) {
                String cityName = city.name;
                for (Province.District dis : city.districts) {
                    if (dis.code == cityCode) {
                        String distName = dis.name;
                        return proName + cityName + distName;
                    }
                }
            }
        }
        return "";
    }

    public void loadProvinces() {
        view.showLoading();
        // Errors are routed to handleError through doOnError; the error action given to subscribe
        // only consumes the error so it is not raised to RxJava again.
        Subscription subscription = provinceModel.loadProvinces()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(tt -> handleError(tt))
                .subscribe(list -> onProvincesLoaded(list), tt -> { });
        subscriptions.add(subscription);
    }

    private void handleError(Throwable t) {
        // Province loading and address lookup both report their failures with SYSTEM_ERROR.
        ErrorHandler.handleError(view, t, ZebraError.SYSTEM_ERROR);
    }

    private void onProvincesLoaded(List list) {
        view.hideLoading();
        view.showProvinces(list);
    }


    @Override
    public void release() {
        // Unsubscribing stops every tracked request from calling back into the view, which is
        // nulled just below. A second release() skips this block because subscriptions is already
        // null.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        insureOrderModel = null;
        view = null;
    }


    /**
     * 展示用户省份code对应的地址
     */
    public void showAreaAddress(final TextView textView, final long areaCode, final String address) {
        // A non-positive code has no area to resolve, so the address is shown unchanged.
        if (areaCode <= 0) {
            textView.setText(address);
        } else {
            // This subscription is added to subscriptions, so release() cancels it. No
            // schedulers are set, so it runs on the calling thread.
            Subscription subscription = provinceModel.loadProvinces()
                    .subscribe(new Action1<List>() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void call(List list) {
                            applyAddress(list);
                        }

                        public void applyAddress(List<Province> provinceList) {
                            // The resolved area name goes directly in front of the address, with
                            // no separator.
                            String area = AreaModel.getAreaName(areaCode, provinceList);
                            textView.setText(area + address);
                        }
                    }, t -> handleError(t));
            // Once release() has run, the set is null and this subscription is simply not tracked.
            if (subscriptions != null) {
                subscriptions.add(subscription);
            }
        }
    }
}

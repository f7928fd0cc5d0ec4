/*
 * Connects the modify-info screen to the order and area models. loadOrderInfo fetches an order's
 * basic info, and submit sends the edited request as a parameter map. Both show loading around the
 * call, deliver on the main thread and route errors through ErrorHandler with a connection-error
 * default. Their subscriptions are collected so release can cancel any that are still running.
 * setDeliverAddress separately resolves an area code into a name prefix for an address.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo.presenter;

import android.widget.TextView;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.entities.server.GetOrderBasicInfoResponse;
import com.velleria.zebratrade.data.entities.server.ModifyBasicAndCarInfoRequest;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.AreaModel;
import com.velleria.zebratrade.data.model.OrderInfoModel;
import com.velleria.zebratrade.data.util.BeanMapConverter;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 保单修改：加载订单基本信息，提交修改
 */
public class ModifyInfoPresenter implements BasePresenter {
    private ModifyInfoView view;
    private OrderInfoModel model;
    private AreaModel areaModel;
    /**
     * Holds the load and submit calls. Once release has unsubscribed it, anything added later is
     * unsubscribed at once.
     */
    private CompositeSubscription subscriptions;

    public ModifyInfoPresenter(ModifyInfoView view) {
        this.view = view;
        this.model = new OrderInfoModel();
        this.areaModel = new AreaModel();
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Each call adds its own subscription, so calling it twice runs two loads.
     */
    public void loadOrderInfo(long orderId) {
        // doOnTerminate runs on both completion and error, so the loading indicator is hidden
        // either way.
        Subscription subscription = model.loadOrderBasicInfo(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> view.showLoading())
                .doOnTerminate(() -> view.hideLoading())
                .subscribe(new Subscriber<GetOrderBasicInfoResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(view, e, ZebraError.CONNECT_EXCEPTION);
                    }

                    @Override
                    public void onNext(GetOrderBasicInfoResponse response) {
                        view.onOrderInfoLoaded(response);
                    }
                });
        subscriptions.add(subscription);
    }

    public void submit(ModifyBasicAndCarInfoRequest request) {
        // The request bean is flattened to a key-value map before it reaches the model.
        Map<String, Object> params = BeanMapConverter.<Object>toMap(request);
        Subscription subscription = model.updateOrder(params)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> view.showLoading())
                .doOnTerminate(() -> view.hideLoading())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        // Success is reported on completion, since the Void stream carries no
                        // useful item.
                        view.onModifySuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(view, e, ZebraError.CONNECT_EXCEPTION);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 展示地区code对应的地址
     */
    public void setDeliverAddress(final TextView textView, final long areaCode, final String address) {
        // A zero or negative code means there is no area, so the address is shown as given.
        if (areaCode <= 0) {
            textView.setText(address);
        } else {
            // Loads the provinces and prefixes the area name found for the code; if loading fails,
            // the bare address is shown. This call is not in subscriptions, so release does not
            // stop it.
            areaModel.loadProvinces()
                    .subscribe(new Action1<List>() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void call(List list) {
                            String area = AreaModel.getAreaName(areaCode, (List<Province>) list);
                            textView.setText(area + address);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            textView.setText(address);
                        }
                    });
        }
    }

    @Override
    public void release() {
        // The null and state checks make a second release a no-op.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}

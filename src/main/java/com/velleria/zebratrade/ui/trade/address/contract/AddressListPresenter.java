/*
 * Drives the address list screen through AddressModel. loadAddresses, setDefaultAddress and
 * deleteAddress each subscribe to a model request, observe it on the main thread, wrap it in the
 * view's loading indicator, and send success to an AddressView callback and failures to
 * ErrorHandler. Each of these subscriptions goes into one CompositeSubscription that release
 * clears, so callbacks still pending at that point are dropped. showAreaName turns an area code
 * into display text and stays outside that set.
 */
package com.velleria.zebratrade.ui.trade.address.contract;

import android.widget.TextView;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.entities.server.AddressVO;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.AddressModel;
import com.velleria.zebratrade.data.model.AreaModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class AddressListPresenter implements BasePresenter {

    AddressView view;
    AddressModel addressModel;
    /**
     * Collects every request subscription so release can cancel them together.
     */
    CompositeSubscription subscriptions;

    public AddressListPresenter(AddressView view) {
        this.view = view;
        addressModel = new AddressModel();
        subscriptions = new CompositeSubscription();
    }

    /**
     * showLoading lets a caller refresh quietly. loadAddresses(false) shows no progress dialog,
     * but errors still reach ErrorHandler.
     */
    public void loadAddresses(boolean showLoading) {
        Subscription subscription = addressModel
                .loadAddresses()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showListLoading(showLoading))
                .doOnTerminate(() -> hideListLoading(showLoading))
                .subscribe(new Subscriber<List<AddressVO>>() {

                    void showAddresses(List<AddressVO> addressList) {
                        view.showAddresses(addressList);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(view, e);
                    }

                    @Override
                    public void onNext(List<AddressVO> addressVOs) {
                        showAddresses(addressVOs);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * The same flag is passed to the hide step, so a quiet load never hides a dialog that another
     * request opened.
     */
    void showListLoading(boolean showLoading) {
        if (showLoading) view.showLoading();
    }

    void hideListLoading(boolean showLoading) {
        if (showLoading) view.hideLoading();
    }


    /**
     * isDefault is passed to the model unchanged; success is reported through onSetDefaultSuccess
     * with the raw result.
     */
    public void setDefaultAddress(long addressId, int isDefault) {
        Subscription subscription = addressModel
                .setDefaultAddress(addressId, isDefault)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showSetDefaultLoading())
                .doOnTerminate(() -> hideSetDefaultLoading())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(view, e);
                    }

                    @Override
                    public void onNext(Object o) {
                        view.onSetDefaultSuccess(o);
                    }
                });
        subscriptions.add(subscription);
    }

    void showSetDefaultLoading() {
        view.showLoading();
    }

    void hideSetDefaultLoading() {
        view.hideLoading();
    }


    /**
     * The delete result is handed to view.showResult as is; the view decides what to do next.
     */
    public void deleteAddress(long addressId) {
        Subscription subscription = addressModel
                .deleteAddress(addressId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showDeleteLoading())
                .doOnTerminate(() -> hideDeleteLoading())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(view, e);
                    }

                    @Override
                    public void onNext(Object obj) {
                        view.showResult(obj);
                    }
                });
        subscriptions.add(subscription);
    }

    void showDeleteLoading() {
        view.showLoading();
    }

    void hideDeleteLoading() {
        view.hideLoading();
    }

    /**
     * clear unsubscribes everything held so far but keeps the composite usable, so requests made
     * after release are still tracked.
     */
    @Override
    public void release() {
        subscriptions.clear();
    }

    /**
     * Same behaviour as AddressEditPresenter.showAreaName, except that each call creates a new
     * AreaModel. On error only the address is shown, and the subscription is not tracked.
     */
    public void showAreaName(TextView textView, long areaCode, String address) {
        if (areaCode <= 0) {
            textView.setText(address);
        } else {
            // A fresh AreaModel is created on each call, and no scheduler is set, so setText runs
            // on whichever thread loadProvinces delivers on.
            new AreaModel().loadProvinces().subscribe(new Action1<List<Province>>() {
                @Override
                public void call(List<Province> provinceList) {
                    String area = AreaModel.getAreaName(areaCode, provinceList);
                    textView.setText(area + address);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    textView.setText(address);
                }
            });
        }
    }
}

/*
 * Connects the address form view to AddressModel and AreaModel. addAddress and updateAddress run a
 * save request, show and hide the view's loading indicator around it, and report success to the
 * view or send failures through ErrorHandler. loadProvinces fetches the area list on an io thread,
 * turns an empty list into an error, and hands a non-empty list to view.showProvinces on the main
 * thread. showAreaName fills a TextView with an area name resolved from a code.
 */
package com.velleria.zebratrade.ui.trade.address.contract;

import android.widget.TextView;

import com.velleria.common.util.CollectionUtils;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.AddressModel;
import com.velleria.zebratrade.data.model.AreaModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddressEditPresenter implements com.velleria.zebratrade.data.base.BasePresenter {

    AddressModel addressModel;
    AreaModel provinceModel;
    /**
     * Holds only the add and update subscriptions; the province lookups in loadProvinces and
     * showAreaName are not added to it.
     */
    CompositeSubscription subscriptions;

    AddressEditView view;

    public AddressEditPresenter(AddressEditView view) {
        this.view = view;
        addressModel = new AddressModel();
        provinceModel = new AreaModel();
        subscriptions = new CompositeSubscription();
    }

    public void addAddress(long deliverAreaCode, String address, String contactName, String contactMobile) {
        // No subscribeOn here, so the model's observable decides where the request runs.
        // doOnTerminate sits after observeOn, so the loading indicator is hidden on the main
        // thread after both success and error.
        Subscription subscription = addressModel
                .addAddress(deliverAreaCode, address, contactName, contactMobile)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showSaveLoading())
                .doOnTerminate(() -> hideSaveLoading())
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
                        // The activity finishes in onAddSuccess, so one emission is expected to
                        // end the screen.
                        view.onAddSuccess(o);
                    }
                });
        subscriptions.add(subscription);
    }

    public void updateAddress(long addressId, long deliverAreaCode, String address, String contactName, String contactMobile) {
        Subscription subscription = addressModel
                .updateAddress(addressId, deliverAreaCode, address, contactName, contactMobile)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showUpdateLoading())
                .doOnTerminate(() -> hideUpdateLoading())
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
                        view.onUpdateSuccess(o);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * A non-positive areaCode skips the lookup. For example, areaCode 0 with address "X" shows
     * just "X". Otherwise the area name is prepended; the form passes "" as address, so only the
     * area name appears there.
     */
    public void showAreaName(TextView textView, long areaCode, String address) {
        if (areaCode <= 0) {
            textView.setText(address);
        } else {
            // When the provinces fail to load, only address is shown.
            provinceModel.loadProvinces().subscribe(new Action1<List<Province>>() {
                @Override
                public void call(List<Province> provinceList) {
                    String area = AreaModel.getAreaName(areaCode, provinceList);
                    textView.setText(area + address);
                }
            }, e -> textView.setText(address));
        }
    }

    public void loadProvinces() {
        // An empty list becomes an error through validateProvinces. Because onError does nothing,
        // a failed or empty load opens no picker and shows no message.
        provinceModel.loadProvinces()
                .flatMap(provinces -> validateProvinces(provinces))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Province>>() {

                    void showProvinces(List<Province> provinceList) {
                        view.showProvinces(provinceList);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Province> provinceList) {
                        showProvinces(provinceList);
                    }
                });
    }

    /**
     * A list that CollectionUtils.isEmpty accepts becomes an error carrying SYSTEM_ERROR; any
     * other list, even a single province, passes through unchanged.
     */
    static Observable<List<Province>> validateProvinces(List<Province> provinceList) {
        if (CollectionUtils.isEmpty(provinceList)) {
            return Observable.error(new ResultException(ZebraError.SYSTEM_ERROR));
        } else {
            return Observable.just(provinceList);
        }
    }

    /**
     * Called from doOnSubscribe, which runs on the thread that subscribes, which is the caller's
     * thread.
     */
    void showSaveLoading() {
        view.showLoading();
    }

    void hideSaveLoading() {
        view.hideLoading();
    }

    void showUpdateLoading() {
        view.showLoading();
    }

    void hideUpdateLoading() {
        view.hideLoading();
    }
}

/*
 * Loads, refreshes and pages insured-order lists by page number, and cancels, closes and reports
 * failed orders for an IInsureOrderView. getStatus first maps each page number to a status code,
 * and a page with no mapping sends no request. refresh and loadMore cast the view to
 * MyselfInsureOrderFragment to clear or read its orders. Every subscription goes into one
 * CompositeSubscription, which onDestroy cancels. A successful cancel, close or failure report
 * fires HomeMyselfFragment's count-refresh event; a failure report also fires
 * MyselfInsureOrderFragment's refresh event.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

import com.velleria.common.util.CollectionUtils;
import com.velleria.zebratrade.data.base.IPresenter;
import com.velleria.zebratrade.data.entities.InsureOrder;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.InsureOrderModel;
import com.velleria.zebratrade.ui.trade.myself.HomeMyselfFragment;
import com.velleria.zebratrade.ui.trade.myself.MyselfInsureOrderFragment;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class InsureOrderPresenter implements IPresenter {

    IInsureOrderView mIInsureOrderView;
    InsureOrderModel mInsureOrderModel;
    /**
     * Every request started here is added to this set so that onDestroy can cancel them all at
     * once. It is null after teardown, so no request method may run after onDestroy.
     */
    CompositeSubscription subscriptions;

    public InsureOrderPresenter(IInsureOrderView mIInsureOrderView) {
        this.mIInsureOrderView = mIInsureOrderView;
        this.mInsureOrderModel = new InsureOrderModel();
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Requests the mapped status with a fixed second argument of 1, and moves only the delivery to
     * the main thread. The page number, not the status, goes back to setData. For example, page 2
     * requests status 1 and then calls setData(orders, 2).
     */
    public void getOrderList(final int page) {
        int status = getStatus(page);
        if (status != -5) {
            Subscription subscription = mInsureOrderModel.getOrderList(status, 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<InsureOrder>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleError(mIInsureOrderView, e, ZebraError.NET_ERROR);
                        }

                        @Override
                        public void onNext(List<InsureOrder> insureOrders) {
                            mIInsureOrderView.setData(insureOrders, page);
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    /**
     * The fragment's orders are cleared before the status is checked. An unmapped page, or a
     * failed request, therefore still leaves the list empty. The view must be a
     * MyselfInsureOrderFragment, or the cast throws ClassCastException.
     */
    public void refresh(final int page) {
        ((MyselfInsureOrderFragment) mIInsureOrderView).clearOrders();
        int status = getStatus(page);
        if (status != -5) {
            Subscription subscription = mInsureOrderModel.refresh(status)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<InsureOrder>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleError(mIInsureOrderView, e, ZebraError.NET_ERROR);
                        }

                        @Override
                        public void onNext(List<InsureOrder> insureOrders) {
                            mIInsureOrderView.setData(insureOrders, page);
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    public void loadMore(final int page) {
        // The current orders are read when the call starts, and the new results are appended to
        // that same list in onNext.
        final List<InsureOrder> orderList = ((MyselfInsureOrderFragment) mIInsureOrderView).getOrders();
        int status = getStatus(page);
        if (status != -5) {
            Subscription subscription = mInsureOrderModel.loadMore(status)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<InsureOrder>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleError(mIInsureOrderView, e, ZebraError.NET_ERROR);
                        }

                        @Override
                        public void onNext(List<InsureOrder> insureOrders) {
                            // Only a non-empty result is appended, but setData runs either way
                            // with the whole list. For example, 20 held orders plus 10 new ones
                            // gives a list of 30 for this page.
                            if (CollectionUtils.isNotEmpty(insureOrders)) {
                                orderList.addAll(insureOrders);
                            }
                            mIInsureOrderView.setData(orderList, page);
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    /**
     * On success the view is told the id first, and then the count-refresh event is sent. The
     * String result itself is ignored.
     */
    public void cancelOrder(final long orderId) {
        Subscription subscription = mInsureOrderModel.cancelOrder(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mIInsureOrderView, e, ZebraError.NET_ERROR);
                    }

                    @Override
                    public void onNext(String s) {
                        mIInsureOrderView.cancelOrderOK(orderId);
                        refreshOrderNums();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Delegates to HomeMyselfFragment's static event sender; nothing is reloaded in this
     * presenter.
     */
    private void refreshOrderNums() {
        HomeMyselfFragment.sendRefreshNumsEvent();
    }

    /**
     * Follows the same flow as cancelOrder. The id is a boxed Long that is unboxed when passed to
     * closeOrderOK, so it must not be null.
     */
    public void closeOrder(final Long orderId) {
        Subscription subscription = mInsureOrderModel.closeOrder(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mIInsureOrderView, e, ZebraError.NET_ERROR);
                    }

                    @Override
                    public void onNext(String s) {
                        mIInsureOrderView.closeOrderOK(orderId);
                        refreshOrderNums();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Loading shows on subscribe and hides on completion or error. This subscription is added
     * to the set, so onDestroy stops it.
     */
    public void outputOrderFail(long orderId) {
        Subscription subscription = mInsureOrderModel.outputOrderFail(orderId).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(() -> {
            mIInsureOrderView.showLoading();
        }).doOnTerminate(() -> {
            mIInsureOrderView.hideLoading();
        }).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Uses the two-argument ErrorHandler overload, without the NET_ERROR code that the
                // other requests pass.
                ErrorHandler.handleError(mIInsureOrderView, e);
            }

            @Override
            public void onNext(Void aVoid) {
                // Runs only if the model emits an item. A completion with no item still shows and
                // hides loading, but fires neither refresh event.
                refreshOrderNums();
                MyselfInsureOrderFragment.sendRefreshEvent();
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Maps page numbers to the status codes sent to the model: pages 1 to 4 give 0 to 3, and page
     * 5 gives -99. Any other page, such as 0 or 6, yields -5, which getOrderList, refresh and
     * loadMore check before sending. cancelOrder, closeOrder and outputOrderFail do not use it.
     */
    public int getStatus(int page) {
        int status;
        switch (page) {
            case 1:
                status = 0;
                break;
            case 2:
                status = 1;
                break;
            case 3:
                status = 2;
                break;
            case 4:
                status = 3;
                break;
            case 5:
                status = -99;
                break;
            default:
                // unknown page; callers skip the request
                status = -5;
                break;
        }
        return status;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Runs only on the first call, while the set is still live. It cancels pending requests
        // and drops the set and the view, but leaves mInsureOrderModel in place.
        if (null != subscriptions && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
            mIInsureOrderView = null;
        }
    }
}

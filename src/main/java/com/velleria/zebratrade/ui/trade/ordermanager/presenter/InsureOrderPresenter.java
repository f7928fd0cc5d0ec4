/*
 * Presenter for a tabbed list of insurance orders, with cancel, close and issue-failure actions on
 * single orders. statusForPosition turns a tab position into the status sent to OrderListModel.
 * The three list methods differ in which page they fetch and in how they combine it with what the
 * view already holds. Results reach InsureOrderView on the main thread, and successful actions
 * also ask HomeMyselfFragment to refresh its counts. All Subscriptions share one
 * CompositeSubscription that detachView cancels; after that, view and subscriptions are null and
 * no method here may be called.
 */
package com.velleria.zebratrade.ui.trade.ordermanager.presenter;

import com.velleria.common.util.CollectionUtils;
import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.InsureOrder;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.OrderListModel;
import com.velleria.zebratrade.ui.trade.myself.HomeMyselfFragment;
import com.velleria.zebratrade.ui.trade.ordermanager.MyselfInsureOrderFragment;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class InsureOrderPresenter implements BasePresenter {
    InsureOrderView view;
    OrderListModel insureOrderModel;
    CompositeSubscription subscriptions;

    public InsureOrderPresenter(InsureOrderView view) {
        this.view = view;
        insureOrderModel = new OrderListModel();
        subscriptions = new CompositeSubscription();
    }

    /**
     * Fetches page 1 for the tab's status and shows it for that position. Example: position 2
     * gives status 2 and calls loadOrders(2, 1). Position 7 gives -5, so nothing is requested and
     * the view is not told.
     */
    public void loadOrders(final int position) {
        final int status = statusForPosition(position);
        if (status != -5) {
            Subscription subscription = insureOrderModel.loadOrders(status,1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<InsureOrder>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleError(view,e, ZebraError.CONNECT_EXCEPTION );
                        }

                        @Override
                        public void onNext(List<InsureOrder> insureOrders) {
                            onOrdersLoaded(insureOrders);
                        }

                        public void onOrdersLoaded(List<InsureOrder> orders) {
                            view.showInsureOrders(orders, position);
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    /**
     * Clears the fragment's list before the status check, so an unmapped position still empties
     * the screen but sends no request. The view must be a MyselfInsureOrderFragment; for any other
     * InsureOrderView the cast throws ClassCastException.
     */
    public void refreshOrders(final int position) {
        ((MyselfInsureOrderFragment)view).clearOrders();
        final int status = statusForPosition(position);
        if (status != -5) {
            Subscription subscription = insureOrderModel.loadOrdersFirstPage(status)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<InsureOrder>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleError(view,e, ZebraError.CONNECT_EXCEPTION );
                        }

                        @Override
                        public void onNext(List<InsureOrder> insureOrders) {
                            onOrdersReloaded(insureOrders);
                        }

                        public void onOrdersReloaded(List<InsureOrder> orders) {
                            view.showInsureOrders(orders, position);
                        }
                    });
            subscriptions.add(subscription);
        }
    }


    /**
     * Fetches the next page for the status and grows the list the fragment already holds. The
     * model keeps track of which page that is. The same MyselfInsureOrderFragment cast applies
     * here.
     */
    public void appendOrders(final int position) {
        // The list is read before the request starts. The callback adds to this object, not to
        // whatever getOrders would return when the page arrives.
        final List<InsureOrder> orderList = ((MyselfInsureOrderFragment)view).getOrders();
        final int status = statusForPosition(position);
        if (status != -5) {
            Subscription subscription = insureOrderModel.loadNextPage(status)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<InsureOrder>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleError(view,e, ZebraError.CONNECT_EXCEPTION );
                        }

                        @Override
                        public void onNext(List<InsureOrder> insureOrders) {
                            onOrdersAppended(insureOrders);
                        }

                        public void onOrdersAppended(List<InsureOrder> orders) {
                            // A page for which isNotEmpty is false leaves the list unchanged, but
                            // showInsureOrders is still called with it.
                            if (CollectionUtils.isNotEmpty(orders)) {
                                orderList.addAll(orders);
                            }
                            view.showInsureOrders(orderList, position);
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    /**
     * Cancels the order through cancelOrder. The returned string is not used; any emission counts
     * as success.
     */
    public void cancelOrder(final long orderId) {
        Subscription subscription = insureOrderModel.cancelOrder(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(view,e, ZebraError.CONNECT_EXCEPTION );
                    }

                    @Override
                    public void onNext(String s) {
                        onOrderCancelResult(s);
                    }

                    public void onOrderCancelResult(String s) {
                        // Tells the view which order was cancelled, using the captured orderId,
                        // then refreshes the counts on the Myself screen through a static call.
                        view.onOrderCancelled(orderId);
                        refreshMyself();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Shared by the cancel, close and issue-failure paths, so that each success updates the counts
     * HomeMyselfFragment shows.
     */
    private void refreshMyself() {
        HomeMyselfFragment.postRefreshNums();
    }

    /**
     * Same pattern as cancelOrder, using closeOrder. The emitted string is ignored.
     */
    public void closeOrder(final Long orderId) {
        Subscription subscription = insureOrderModel.closeOrder(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(view,e, ZebraError.CONNECT_EXCEPTION );
                    }

                    @Override
                    public void onNext(String s) {
                        onOrderCloseResult(s);
                    }

                    public void onOrderCloseResult(String s) {
                        view.onOrderClosed(orderId);
                        refreshMyself();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Reports that the order could not be issued, with a loading indicator. This subscription is
     * added to subscriptions, so detachView cancels it.
     */
    public void issueOrderFail(long orderId) {
        // Here observeOn comes before the loading hooks, so hideLoading in doOnTerminate runs on
        // the main thread, unlike in ExpressPresenter.loadDeliveryOrder. Errors go to ErrorHandler
        // without the CONNECT_EXCEPTION argument used elsewhere in this class.
        Subscription subscription = insureOrderModel.issueOrderFail(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(InsureOrderShowLoadingAction.create(this))
                .doOnTerminate(InsureOrderHideLoadingAction.create(this))
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(view,e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // The refresh runs only if the Observable emits an item. A stream that
                        // only completes triggers nothing.
                        onIssueOrderFailResult(aVoid);
                    }

                    public void onIssueOrderFailResult(Void request) {
                        // Both the Myself counts and the order list are refreshed through static
                        // posts, not through a view callback as cancel and close use.
                        refreshMyself();
                        MyselfInsureOrderFragment.postRefreshEvent();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Package-private so that InsureOrderShowLoadingAction and InsureOrderHideLoadingAction can
     * reach it.
     */
    final void showLoading() {
        view.showLoading();
    }

    final void hideLoading() {
        view.hideLoading();
    }

    /**
     * Positions 0 to 3 pass through unchanged and position 4 becomes -99. Any other position
     * returns -5, which every list method here treats as no request. Example: position 4 requests
     * status -99, while position 5 or -1 returns -5.
     */
    public int statusForPosition(int position) {
        switch (position) {
            case 3:
                return 3;
            case 0:
            return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return -99;
            default:
                return -5;
        }
    }

    /**
     * Runs only once. All tracked requests are cancelled before view is set
     * to null.
     */
    @Override
    public void detachView() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
            view = null;
        }
    }
}

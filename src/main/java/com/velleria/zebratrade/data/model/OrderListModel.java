/*
 * Pages through insurance orders filtered by status, and forwards order actions to
 * InsureRepository. These actions are cancel, close, confirm, failure reports and issue failure.
 * Paging state lives in this instance, so one model should serve one list.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.entities.InsureOrder;
import com.velleria.zebratrade.data.preference.AppPreferences;
import com.velleria.zebratrade.data.repository.InsureRepository;

import java.util.List;

import rx.Observable;

public class OrderListModel {
    AppPreferences preferences;
    InsureRepository repository;
    /**
     * Page numbers start at 1 and are sent to the repository as strings.
     */
    private int pageNumber = 1;

    public OrderListModel() {
        preferences = AppPreferences.getInstance(InsureApplication.getAppContext());
        repository = InsureRepository.getInstance();
    }

    public Observable<List<InsureOrder>> loadOrders(int status, int page) {
        // Every load records its status, so loadNextPage can tell whether the filter changed since
        // the last request.
        this.lastStatus = status;
        return repository.getOrderListOnPage(String.valueOf(status), String.valueOf(page));
    }

    private int lastStatus;

    public Observable<List<InsureOrder>> loadOrdersFirstPage(int status) {
        // Resets paging to 1. Call this first for a status before using loadNextPage.
        this.pageNumber = 1;
        return loadOrders(status, pageNumber);
    }

    public Observable<List<InsureOrder>> loadNextPage(int status) {
        // Example: loadOrdersFirstPage(2) loads page 1, then loadNextPage(2) loads page 2, and
        // then loadNextPage(3) loads page 1 of status 3. Until a first load, lastStatus is 0, so
        // loadNextPage(0) would go straight to page 2.
        if (lastStatus == status) {
            this.pageNumber++;
        } else {
            this.pageNumber = 1;
        }
        return loadOrders(status, pageNumber);
    }

    public Observable<String> cancelOrder(Long orderId) {
        return repository.cancelOrder(orderId);
    }

    public Observable<String> closeOrder(Long orderId) {
        return repository.closeOrder(orderId);
    }

    public Observable<Void> confirmOrder(long procId) {
        return repository.toFormalOrder(procId);
    }

    public Observable<Void> reportFailure(long procId, String failedMessage) {
        return repository.responseOfferFailed(procId, failedMessage);
    }

    /**
     * 反馈失败原因
     *
     * @param orderId 订单ID
     * @param failedMessage 反馈信息
     */
    public Observable<Void> reportOrderFailure(long orderId, String failedMessage) {
        return repository.verifyFail(orderId, failedMessage);
    }

    /**
     * 出单失败
     *
     * @param orderId 订单ID
     */
    public Observable<Void> issueOrderFail(long orderId) {
        return repository.issueOrderFail(orderId);
    }
}

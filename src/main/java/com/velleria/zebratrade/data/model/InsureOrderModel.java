/*
 * Pages, changes and annotates insurance orders, returning each result as an RxJava Observable
 * without subscribing to it. Most calls go to the shared TradeDataSource, and the ExtInfo calls go
 * to InsureRepository. Paging state lives in two fields. refresh resets the page to 1. loadMore
 * advances the page only while the status matches the one last sent through getOrderList, and
 * otherwise restarts at 1.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.cache.ACache;
import com.velleria.zebratrade.data.entities.ExtInfo;
import com.velleria.zebratrade.data.entities.InsureOrder;
import com.velleria.zebratrade.data.entities.OrderId;
import com.velleria.zebratrade.data.repository.InsureRepository;
import com.velleria.zebratrade.data.repositry.TradeDataSource;

import java.util.List;

import rx.Observable;

public class InsureOrderModel {
    /**
     * Status of the latest getOrderList call; loadMore compares against it to choose between the
     * next page and a restart.
     */
    private int currentStatus;
    /**
     * Page used by refresh and loadMore, starting at 1.
     */
    private int mPage = 1;
    ACache cache = ACache.get(InsureApplication.getAppContext());
    TradeDataSource mTradeDataSource;

    public InsureOrderModel() {
        mTradeDataSource = TradeDataSource.getInstance();
    }

    public Observable<List<InsureOrder>> getOrderList(int status, int page) {
        currentStatus = status;
        // Status and page are sent as decimal strings, so status 2 and page 3 become "2" and "3".
        return mTradeDataSource.getOrderListOnPage(String.valueOf(status), String.valueOf(page));
    }

    public Observable<List<InsureOrder>> refresh(int status) {
        mPage = 1;
        return getOrderList(status, mPage);
    }

    public Observable<List<InsureOrder>> loadMore(int status) {
        // Example: after refresh(2) fetched page 1, loadMore(2) asks for page 2, while a following
        // loadMore(3) goes back to page 1.
        if (currentStatus == status) {
            mPage++;
        }else{
            mPage = 1;
        }
        return getOrderList(status, mPage);
    }

    public Observable<String> cancelOrder(Long orderId) {
        return mTradeDataSource.cancelOrder(orderId);
    }

    public Observable<String> closeOrder(Long orderId) {
        return mTradeDataSource.closeOrder(orderId);
    }

    public Observable<Void> toFormalOrder(long procId) {
        return mTradeDataSource.toFormalOrder(procId);
    }

    public Observable<Void> issueOrderFail(long procId) {
        return mTradeDataSource.issueOrderFail(procId);
    }

    public Observable<Void> responseOfferFailed(long procId, String failedMessage){
        return mTradeDataSource.responseOfferFailed(procId,failedMessage);
    }
    public Observable<Void> outputOrderFail(long orderId){
        return mTradeDataSource.issueOrderFail(orderId);
    }


    /**
     * 提交投保人/被保人等补充信息
     */
    public Observable<OrderId> submitOrder(ExtInfo extInfo) {
        return InsureRepository.getInstance().submitExtInfo(extInfo);
    }

    /**
     * 查询已填的补充信息
     */
    public Observable<ExtInfo> getOrderInfo(Long procId) {
        return InsureRepository.getInstance().getExtInfo(procId);
    }
}

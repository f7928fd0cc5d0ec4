/*
 * Submits supplementary order information and reads it back by procId through the TradeDataSource
 * singleton. InsureOrderModel makes the same two requests through InsureRepository instead.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.ExtInfo;
import com.velleria.zebratrade.data.entities.OrderId;
import com.velleria.zebratrade.data.repositry.TradeDataSource;

import rx.Observable;

public class VerifyInsureModle {
    private TradeDataSource mTradeDataSource;

    public VerifyInsureModle() {
        mTradeDataSource = TradeDataSource.getInstance();
    }

    public Observable<OrderId> submitExtInfo(ExtInfo extInfo) {
        return mTradeDataSource.submitExtInfo(extInfo);
    }

    public Observable<ExtInfo> getExtInfo(Long procId) {
        return mTradeDataSource.getExtInfo(procId);
    }

}

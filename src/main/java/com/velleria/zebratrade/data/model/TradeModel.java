/*
 * Forwards quoting and ordering calls to the TradeDataSource singleton: company prices and lists,
 * offer rates, quoted prices, offers and failure reports pass through unchanged. generateOrderId
 * is the only method that reshapes a reply, reducing it to a checked order id. A separate long
 * sign can be stored and read back through setSign and getSign. It has no link to the String sign
 * passed to getInsureCompanyPrice.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.GenerateOrderIdResponse;
import com.velleria.zebratrade.data.entities.InsureCompanyPrice;
import com.velleria.zebratrade.data.entities.InsureCompanys;
import com.velleria.zebratrade.data.entities.OfferRate;
import com.velleria.zebratrade.data.entities.OrderPrice4Display;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.repositry.TradeDataSource;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TradeModel {
    private TradeDataSource mTradeDataSource;
    /**
     * Read and written only through getSign and setSign; it is 0 until set.
     */
    private long sign;

    public TradeModel() {
        mTradeDataSource = TradeDataSource.getInstance();
    }

    public Observable<InsureCompanyPrice> getInsureCompanyPrice(String sign) {
        return mTradeDataSource.getInsureCompanyPrice(sign);
    }

    public Observable<InsureCompanys> getInsureCompanyList(Long procId) {
        return mTradeDataSource.getQuoteInsureCompany(procId);
    }

    /**
     * Reads orderId from the reply and turns a missing, zero or negative id into a
     * ResultException(RESULT_ERROR). The caller always gets either a positive id or that error, on
     * the main thread.
     */
    public Observable<Long> generateOrderId(long tempProcId, long companyId) {
        return mTradeDataSource.generateOrderId(tempProcId, companyId)
            .map(new Func1<GenerateOrderIdResponse, Long>() {
                @Override
                public Long call(GenerateOrderIdResponse response) {
                    // The id may be null when the reply lacks it. This map lets it through and
                    // leaves the check to the flatMap below.
                    Long orderId = response.orderId;
                    return orderId;
                }
            })
            .flatMap(new Func1<Long, Observable<Long>>() {
                @Override
                public Observable<Long> call(Long orderId) {
                    if (orderId != null && orderId > 0) {
                        // Example: an id of 12345 is emitted as is, while 0, -5 or null end the
                        // stream with the error instead.
                        return Observable.just(orderId);
                    } else {
                        return Observable.error(new ResultException(ZebraError.RESULT_ERROR));
                    }
                }
            })
            .observeOn(AndroidSchedulers.mainThread());
    }

    public long getSign() {
        return sign;
    }

    public void setSign(long sign) {
        this.sign = sign;
    }

    public Observable<List<OfferRate>> asycOfferRate() {
        return mTradeDataSource.asycOfferRate();
    }

    public Observable<OrderPrice4Display> getQuotedPrice(String orderId) {
        return mTradeDataSource.getQuotedPrice(orderId);
    }

    public Observable<Void> offerOrder(Map<String, Object> param) {
        return mTradeDataSource.offerOrder(param);
    }
    public Observable<Void> responseOfferFailed(long procId, String failedMessage){
        return mTradeDataSource.responseOfferFailed(procId,failedMessage);
    }
}

/*
 * Loads the quoted price for an order and sends an offer, passing each result or failure back to
 * the view. Each request is an Rx subscription on a TradeModel call, added to the container from
 * getSubscriptions(). Failures carry a resource id as key, the screen layout for loading and the
 * send button for offering, so the view can tell which action failed. ResultException messages are
 * shown as given; any other error gets a fixed fallback text.
 */
package com.velleria.zebratrade.ui.trade.quote.mvp;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.OrderPrice4Commit;
import com.velleria.zebratrade.data.entities.OrderPrice4Display;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.model.TradeModel;
import com.velleria.zebratrade.ui.support.PresenterSupport;

import rx.Subscriber;

public class IMQuotePresenter extends PresenterSupport {

    private IIMQuoteView imQuoteView;
    private TradeModel tradeModel;

    public IMQuotePresenter(IIMQuoteView imQuoteView) {
        this.imQuoteView = imQuoteView;
        tradeModel = new TradeModel();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Runs the parent's teardown first, then drops the view and model references so the presenter
     * no longer holds the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        imQuoteView = null;
        tradeModel = null;
    }

    /**
     * Fetches the display price for orderId; onNext forwards each emitted price to the view.
     */
    public void loadQuotedPrice(final String orderId) {
        getSubscriptions().add(tradeModel.getQuotedPrice(orderId)
                .subscribe(new Subscriber<OrderPrice4Display>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if ( e instanceof ResultException ) {
                            imQuoteView.onError(R.layout.activity_imquote, ((ResultException) e).getMsg());
                        } else {
                            imQuoteView.onError(R.layout.activity_imquote, "加载报价信息失败");
                        }
                    }

                    @Override
                    public void onNext(OrderPrice4Display orderPrice4Display) {
                        imQuoteView.onQuotePriceLoaded(orderPrice4Display);

                    }
                }));
    }

    public void offerOrder(OrderPrice4Commit orderPrice4Commit) {
        // The commit object is converted to a map for the request; the stream emits Void, so
        // receiving onNext is itself the success signal.
        getSubscriptions().add(tradeModel.offerOrder(orderPrice4Commit.toMap())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if ( e instanceof ResultException ) {
                            imQuoteView.onError(R.id.btn_send_quote, ((ResultException) e).getMsg());
                        } else {
                            imQuoteView.onError(R.id.btn_send_quote, "发送报价信息失败");
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        imQuoteView.onOfferSuccess();
                    }
                }))
        ;
    }
}

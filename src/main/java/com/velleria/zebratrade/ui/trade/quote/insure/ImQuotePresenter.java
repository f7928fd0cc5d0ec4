/*
 * Drives an order's quote screen: it loads the order's price for display and sends a filled-in
 * price back, either as a quote submission or as an underwriting check. Each request is an Rx
 * stream from InsureModel, and its subscription goes into the inherited subscription set. Every
 * outcome is forwarded to the ImQuoteView. Failures go to onError with a resource id that tells
 * the screen where the error belongs. The message is the server's own for a ResultException and a
 * fixed fallback text otherwise.
 */
package com.velleria.zebratrade.ui.trade.quote.insure;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.OrderPrice4Commit;
import com.velleria.zebratrade.data.entities.OrderPrice4Display;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.model.InsureModel;
import com.velleria.zebratrade.ui.base.SubscriptionPresenter;

import rx.Subscriber;

public class ImQuotePresenter extends SubscriptionPresenter {
    /**
     * Both fields are set to null by unsubscribe, so no request method may be called after it.
     */
    private ImQuoteView view;
    private InsureModel model;

    public ImQuotePresenter(ImQuoteView imQuoteView) {
        view = imQuoteView;
        model = new InsureModel();
    }

    /**
     * Fetches the price for orderId. A failure is reported against the activity layout id rather
     * than against a button.
     */
    public void loadPriceInfo(String orderId) {
        getSubscriptions().add(
                model.getOrderPrice(orderId)
                        .subscribe(new Subscriber<OrderPrice4Display>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ResultException) {
                                    view.onError(R.layout.activity_imquote, ((ResultException) e).getErrorMessage());
                                } else {
                                    view.onError(R.layout.activity_imquote, "加载报价信息失败");
                                }

                            }

                            @Override
                            public void onNext(OrderPrice4Display orderPrice4Display) {
                                handleOrderPrice(orderPrice4Display);
                            }

                            public void handleOrderPrice(OrderPrice4Display orderPrice) {
                                view.showOrderPrice(orderPrice);
                            }
                        }));
    }

    /**
     * Sends the price, flattened by toMap, through submitInsureInfo. Success and failure are both
     * reported against the send-quote button id.
     */
    public void commitOrder(OrderPrice4Commit orderPrice) {
        getSubscriptions().add(model.submitInsureInfo(orderPrice.toMap())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            view.onError(R.id.btn_send_quote, ((ResultException) e).getErrorMessage());
                        } else {
                            view.onError(R.id.btn_send_quote, "发送报价信息失败");
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        handleCommitted(aVoid);
                    }

                    public void handleCommitted(Void aVoid) {
                        view.showCommitSuccess();
                    }
                }));


    }


    /**
     * Same flow as commitOrder, but it posts through submitOrderInfo. It ends in the same
     * showCommitSuccess callback, so the view receives one identical success signal for both
     * requests.
     */
    public void checkInsure(OrderPrice4Commit orderPrice) {
        getSubscriptions().add(model.submitOrderInfo(orderPrice.toMap())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            view.onError(R.id.btn_send_quote, ((ResultException) e).getErrorMessage());
                        } else {
                            view.onError(R.id.btn_send_quote, "核保失败");
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        handleCommitted(aVoid);
                    }

                    public void handleCommitted(Void aVoid) {
                        view.showCommitSuccess();
                    }
                }));
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        this.view = null;
        this.model = null;
    }
}

/*
 * Runs the insurer pricing step: it polls the server for an insurer's price, then requests an
 * order id for the chosen insurer. On failure the price stream is resubscribed after a fixed
 * delay. It runs on a new thread, reports on the main thread and is bracketed by the view's
 * loading-state calls. The order id request is bracketed by the separate showLoading and
 * hideLoading pair. Both subscriptions share one CompositeSubscription that release clears, and
 * even a failed price request can still show details carried inside the error.
 */
package com.velleria.zebratrade.ui.trade.quote.insure;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.GenerateOrderIdResponse;
import com.velleria.zebratrade.data.entities.InsureCompanyList;
import com.velleria.zebratrade.data.entities.InsureCompanyPrice;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.InsureModel;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InsureQuotePresenter implements BasePresenter {
    private InsureQuoteView view;
    private InsureModel model;
    private CompositeSubscription subscriptions;

    public InsureQuotePresenter(InsureQuoteView view) {
        this.view = view;
        model = new InsureModel();
        subscriptions = new CompositeSubscription();
    }


    /**
     * retryWhen sits before subscribeOn, so each retry resubscribes to getInsureCompanyPrice and
     * repeats the request itself.
     */
    public void loadInsurePrice(String sign) {
        Subscription subscription = model.getInsureCompanyPrice(sign)
                // Retries after a fixed delay, except when the server answers with code 6009
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {

                    // These counters live in a Func1 built anew on each loadInsurePrice call, so
                    // every load starts counting from zero.
                    private int maxRetries = 7;
                    // Wait between attempts in milliseconds, which is 10 seconds.
                    private int retryDelay = 10000;
                    private int retryCount;


                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            public Observable<?> call(Throwable throwable) {
                                // retryCount is pre-incremented, so errors 1 through 6 are retried
                                // and the 7th is passed on. That allows at most 7 attempts with 6
                                // waits, about 60 seconds of delay in total.
                                if (++retryCount < maxRetries) {
                                    if (ResultException.class.isInstance(throwable)) {
                                        ResultException e = (ResultException) throwable;
                                        // Server code 6009 stops retrying at once and goes
                                        // straight to onError. Any other server error waits
                                        // retryDelay, just like a non-server error.
                                        if (e.getCode() != 6009) {
                                            return Observable.timer(retryDelay,
                                                    TimeUnit.MILLISECONDS);
                                        } else {
                                            return Observable.error(throwable);
                                        }
                                    } else {
                                        return Observable.timer(retryDelay, TimeUnit.MILLISECONDS);
                                    }

                                }
                                return Observable.error(throwable);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(this::hideLoading)
                .subscribe(new Subscriber<InsureCompanyPrice>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reports the error, then resets the view. If it is a ResultException
                        // whose result data is non-null, that data is cast to InsureCompanyPrice
                        // and still shown as the price detail.
                        ErrorHandler.handle(view, e, ZebraError.SYSTEM_ERROR);
                        view.resetView();
                        if (ResultException.class.isInstance(e)) {
                            ResultException resultException = (ResultException) e;
                            Result result = resultException.getResult();
                            InsureCompanyPrice resultCompanyPrice
                                    = (InsureCompanyPrice) result.data;
                            if (resultCompanyPrice != null) {
                                view.showPriceDetail(resultCompanyPrice);
                            }
                        }
                    }

                    @Override
                    public void onNext(InsureCompanyPrice insureCompanyPrice) {
                        handleCompanyPrice(insureCompanyPrice);
                    }

                    // A companyId of 0 or less from the server falls back to the id the view
                    // already holds: a server value of 0 with 12 in the view gives
                    // setCompanyId(12).
                    public void handleCompanyPrice(InsureCompanyPrice insureCompanyPrice) {
                        view.showCompanyPrice(insureCompanyPrice);
                        view.showPriceDetail(insureCompanyPrice);
                        long companyId = insureCompanyPrice.companyId;
                        if (insureCompanyPrice.companyId <= 0) {
                            companyId = view.getCompanyId();
                        }
                        view.setCompanyId(companyId);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Price loading switches the view into its loading state and its buying display together.
     */
    final void showLoading() {
        view.showLoadingState();
        view.showBuying();
    }

    final void hideLoading() {
        view.hideLoadingState();
    }

    /**
     * selectCompany must be non-null because its id is read before subscribing. No schedulers are
     * applied here.
     */
    public void generateOrderId(long tempProcId, InsureCompanyList.InsureCompany selectCompany) {
        Subscription subscription = model.generateOrderId(tempProcId, selectCompany.id)
          .doOnSubscribe(this :: showProgress)
          .doOnTerminate(this :: hideProgress)
          .subscribe(new Subscriber<GenerateOrderIdResponse>() {
            @Override
            public void onNext(GenerateOrderIdResponse longZebraResult) {
              handleResponse(longZebraResult);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
              e.printStackTrace();
              if (ResultException.class.isInstance(e)) {
                view.showErrorMessage(((ResultException) e).getErrorMessage());
              } else {
                view.showErrorMessage(ZebraError.SYSTEM_ERROR.message);
              }
            }

            public void handleResponse(GenerateOrderIdResponse longZebraResult) {
              // An insurer with supportMode 4 is routed to showSpecialOrder, and every other mode
              // goes to showOrderId with the same response.
              if (selectCompany.supportMode == 4) {
                view.showSpecialOrder(longZebraResult);
              } else {
                view.showOrderId((longZebraResult));
              }
            }
          });
        subscriptions.add(subscription);

    }

    /**
     * Order id work uses the view's showLoading and hideLoading, apart from the loading-state pair
     * used for prices.
     */
    final void showProgress() {
        view.showLoading();
    }

    final void hideProgress() {
        view.hideLoading();
    }

    /**
     * Cancels the price loads, their retry timers and the order id request; later loads can still
     * be added.
     */
    @Override
    public void release() {
        subscriptions.clear();
    }
}

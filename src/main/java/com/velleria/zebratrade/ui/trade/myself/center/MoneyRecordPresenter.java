/*
 * Loads money records from WalletModel and passes the resulting MoneyBean to the view, reporting
 * errors against the body area. The type, lastDateTime and containSummary arguments go to
 * getMoneyRecords unchanged. No schedulers are set, so callbacks run where that observable emits.
 */
package com.velleria.zebratrade.ui.trade.myself.center;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.MoneyBean;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.model.WalletModel;
import com.velleria.zebratrade.ui.base.BasePresenter;

import rx.Subscriber;

public class MoneyRecordPresenter extends BasePresenter {
    private MoneyRecordView awardView;

    private WalletModel model;

    public MoneyRecordPresenter(MoneyRecordView view) {
        awardView = view;
        model = new WalletModel();
    }

    public void loadMoneyRecords(int type, long lastDateTime, int containSummary) {
        getSubscriptions().add(model.getMoneyRecords(type, lastDateTime, containSummary).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only a ResultException supplies a message; other errors reach the view with an
                // empty one.
                if (e instanceof ResultException) {
                    awardView.onError(R.id.area_body, ((ResultException) e).getErrorMessage());
                } else {
                    awardView.onError(R.id.area_body, "");
                }
            }

            @Override
            public void onNext(Object o) {
                handleMoneyRecord((MoneyBean) o);
            }

            public void handleMoneyRecord(MoneyBean record) {
                awardView.showMoneyRecord(record);
            }

        }));
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Drops the view and model after base teardown, so loadMoneyRecords must not be called
        // afterward.
        awardView = null;
        model = null;
    }
}

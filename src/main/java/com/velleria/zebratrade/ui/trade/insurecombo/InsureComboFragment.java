/*
 * Shows one insurance combo, passed in as a serialized argument, in a stretched list through an
 * InsureComboAdapter, and hands the adapter's collected details to the activity through
 * getInsureDetails. A main-insurance cancel event from the event bus unchecks adapter items by
 * code. For a combo with a non-empty name, each resume waits 500 ms, then subscribes once to the
 * config-change event and re-posts it under the tag the activity observes.
 */
package com.velleria.zebratrade.ui.trade.insurecombo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.bus.EventBus;
import com.velleria.common.widget.StretchedListView;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseFragment;
import com.velleria.zebratrade.data.entities.InsureComboVO;
import com.velleria.zebratrade.data.entities.httpentity.CommitInsureRequest;
import com.velleria.zebratrade.ui.trade.insurecombo.adapter.InsureComboAdapter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 险种组合Tab fragment
 */

public class InsureComboFragment extends BaseFragment {

    /**
     * The combo goes in under the key onCreateView reads back, so it must be Serializable.
     */
    public static InsureComboFragment newInstance(InsureComboVO insureComboVO) {
        InsureComboFragment ret = new InsureComboFragment();

        Bundle data = new Bundle();
        data.putSerializable("DATAKEY_COMBO_ITEM", insureComboVO);
        ret.setArguments(data);

        return ret;
    }

    @BindView(R.id.insure_combo_recycleview)
    StretchedListView insureComboStretchList;
    private InsureComboAdapter adapter;

    /**
     * Holds the latest config-change subscription so onDestroy can cancel it if it is still
     * active.
     */
    Subscription configSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        subscribeCancelEvent();
    }

    /**
     * Depends on the adapter that bindCombo creates in onCreateView, so it is meaningful only once
     * the view exists.
     */
    public ArrayList<CommitInsureRequest.InsureComboDetail> getInsureDetails() {
        return adapter.collectDetails();
    }

    private void bindCombo(InsureComboVO comboVO) {
        // Each bind builds a fresh adapter from the combo and attaches it to the list.
        adapter = new InsureComboAdapter(comboVO);
        insureComboStretchList.setAdapter(adapter);

        // needsRefresh is set only here and never cleared, so every later resume starts the timer.
        if (!"".equals(comboVO.name)) {
            needsRefresh = true;
        }
    }

    // forwards the next config change event to the activity
    private void subscribeConfigChange() {
        // take(1) forwards a single event per subscription. Each delayed resume opens a new one
        // and stores it in configSubscription.
        configSubscription = EventBus.getInstance().toObservable("TAG_EVENT_CONFIG_CHANGE")
                .compose(this.<Object>bindToLifecycle())
                .take(1)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        EventBus.getInstance().post("TAG_FRAGMENT_EVENT_CONFIG_CHANGE");
                    }
                });
    }

    boolean needsRefresh = false;

    @Override
    public void onResume() {
        super.onResume();

        if (needsRefresh) {
            // The subscription is made 500 ms after resume rather than immediately.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            onRefreshTimer(aLong);
                        }
                    });
        }
    }

    private void onRefreshTimer(Long aLong) {
        subscribeConfigChange();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insure_combo, container, false);

        ButterKnife.bind(this, view);

        // Reads back the combo that newInstance stored under the same key.
        InsureComboVO comboVO = (InsureComboVO) getArguments().getSerializable("DATAKEY_COMBO_ITEM");
        bindCombo(comboVO);
        return view;
    }

    private void subscribeCancelEvent() {
        // The event payload is cast to String and used as the main insurance code. A failed cast
        // is printed through doOnError.
        EventBus.getInstance().toObservable("EVENT_MAIN_INSURE_CANCEL")
                        .compose(this.<Object>bindToLifecycle())
                        .cast(String.class)
                        .doOnError(new Action1() {
                            @Override
                            public void call(Object o) {
                                logError(((Throwable) o));
                            }
                        })
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                onCancelInsure((String) o);
                            }

                            public void onCancelInsure(String mainInsureCode) {
                                adapter.uncheckByCode(mainInsureCode);
                            }
                        });
    }

    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        // Cancels the stored config subscription if it is still active before the fragment is
        // destroyed.
        unsubscribeConfig();
        super.onDestroy();
    }

    private void unsubscribeConfig() {
        if (configSubscription != null && !configSubscription.isUnsubscribed()) {
            configSubscription.unsubscribe();
            configSubscription = null;
        }
    }
}

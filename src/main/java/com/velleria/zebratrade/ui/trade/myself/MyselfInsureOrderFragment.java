/*
 * Shows one page of insurance orders in a pull-to-refresh list, with the page index taken from the
 * fragment arguments. InsureOrderPresenter loads, refreshes and pages the orders and reports back
 * through setData, cancelOrderOK, closeOrderOK and the loading and error callbacks.
 * InsurePayPresenter handles payment and answers through gotoPay and onPayResult. Both presenters
 * are created with the view and given to the list adapter, so row actions reach them. A static
 * RxBus event lets other code ask every instance whose view is alive to reload its own page.
 */
package com.velleria.zebratrade.ui.trade.myself;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velleria.common.rxbus.RxBus;
import com.velleria.common.util.ToastUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseFragment;
import com.velleria.zebratrade.data.entities.InsureOrder;
import com.velleria.zebratrade.data.entities.PayModeInfo;
import com.velleria.zebratrade.ui.pay.mvp.InsurePayPresenter;
import com.velleria.zebratrade.ui.pay.mvp.InsurePayView;
import com.velleria.zebratrade.ui.trade.myself.adapter.ShowOrderListAdapger;
import com.velleria.zebratrade.ui.trade.myself.mvp.IInsureOrderView;
import com.velleria.zebratrade.ui.trade.myself.mvp.InsureOrderPresenter;
import com.velleria.zebratrade.ui.widget.RefreshLayout;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.ui.web.MainWebViewActivity;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

import rx.functions.Action1;

public class MyselfInsureOrderFragment extends BaseFragment implements IInsureOrderView,InsurePayView{
    /**
     * Bundle key under which newInstance stores the page index that onCreate reads back.
     */
    public static final String ORDER_TAG = "fragment_page";
    private ListView lvShowInsure;
    private ShowOrderListAdapger adapter;
    private int mPage;
    private InsureOrderPresenter IInsurePresenter;
    RefreshLayout swRefreshlayout;
    private List<InsureOrder> orders;
    /**
     * One event name is shared by every instance, so each post reaches all subscribed fragments,
     * whatever page they show.
     */
    private static final String RXBUS_EVENT_REFRESH_INSURE_ORDER = "RXBUS_EVENT_REFRESH_INSURE_ORDER";
    private InsurePayPresenter mPayPresenter;
    private boolean isRefresh = true;

    /**
     * The page goes into the arguments Bundle rather than a field, so the framework keeps it when
     * it recreates the fragment.
     */
    public static MyselfInsureOrderFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ORDER_TAG, page);
        MyselfInsureOrderFragment fragment = new MyselfInsureOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set, as newInstance does; mPage then tags every presenter call and
        // filters the results in setData.
        mPage = getArguments().getInt(ORDER_TAG);
    }

    public List<InsureOrder> getOrders() {
        return orders;
    }

    /**
     * Needs onCreateView to have run, because the adapter is only built in initView.
     */
    public void clearOrders(){
        orders = null;
        adapter.setOrders(orders);
    }

    private void startListener() {
        // bindUntilEvent ends the subscription when the view is destroyed, so each onCreateView
        // adds exactly one live subscription.
        RxBus.getDefault().registOnUiThread(RXBUS_EVENT_REFRESH_INSURE_ORDER)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Guards against an event arriving before the presenter has been created.
                        if(IInsurePresenter != null){
                            IInsurePresenter.refresh(mPage);
                        }
                    }
                });
    }

    /**
     * Static, so callers can trigger a reload without holding a fragment reference.
     */
    public static void sendRefreshEvent(){
        RxBus.getDefault().postEvent(RXBUS_EVENT_REFRESH_INSURE_ORDER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myself_insure_order, container, false);
        lvShowInsure = (ListView) view.findViewById(R.id.lv_show_order);
        swRefreshlayout = (RefreshLayout) view.findViewById(R.id.swipeContainer);
        // Both presenters must exist before initView, which passes them to the adapter and to the
        // refresh listeners.
        IInsurePresenter = new InsureOrderPresenter(this);
        mPayPresenter = new InsurePayPresenter(this,getActivity());
        initView();
        initData(mPage);
        startListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView() {
        // The adapter is built once per fragment instance and reused if the view is recreated.
        if(adapter == null){
            adapter = new ShowOrderListAdapger(getActivity(),IInsurePresenter,mPayPresenter);
        }
        lvShowInsure.setAdapter(adapter);

        // Pull-down refresh and load-more both pass this fragment's page index, so results come
        // back tagged for this page.
        swRefreshlayout.setOnRefreshListener(() -> IInsurePresenter.refresh(mPage));
        // 上拉加载数据
        swRefreshlayout.setOnLoadListener(() -> IInsurePresenter.loadMore(mPage));
    }

    private void initData(int page){
        IInsurePresenter.getOrderList(page);
    }

    @Override
    public void setData(List<InsureOrder> list,int page) {
        // Results are tagged with a page index and ignored when it is another page; a fragment for
        // page 1 ignores setData(list, 2).
        if(mPage == page) {
            swRefreshlayout.setRefreshing(false);
            // A null result leaves the previous orders on screen.
            if (list != null) {
                this.orders = list;
                adapter.setOrders(orders);
            }
        }
    }

    @Override
    public void onResume() {
        isRefresh = !isRefresh;
        if(isRefresh) {

        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Presenters are released in onDestroy, after the view teardown, since both outlive the
        // view.
        if(IInsurePresenter != null){
            IInsurePresenter.onDestroy();
        }
        if(mPayPresenter != null){
            mPayPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgressDialog(getActivity());
    }

    @Override
    public void hideLoading() {
        // Stops the swipe spinner as well, so a refresh that ends in hideLoading leaves no spinner
        // running.
        swRefreshlayout.setRefreshing(false);
        DialogHelper.dismissProgressDialog(getActivity());

    }

    @Override
    public void showError(int code, String msg) {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null to the toast.
        ToastUtils.showToast(getActivity(), ""+ msg,1);
        DialogHelper.dismissProgressDialog(getActivity());
    }

    @Override
    public void cancelOrderOK(long orderId) {
        // Removes only the first order with a matching id; the break is needed because continuing
        // a for-each after remove on a standard list throws ConcurrentModificationException.
        for(InsureOrder order : orders)
        {
            if(orderId == order.orderId)
            {
                orders.remove(order);
                break;
            }
        }
        adapter.setOrders(orders);
    }

    @Override
    public void closeOrderOK(long orderId) {
        // Same removal as cancelOrderOK: the first matching order is dropped and the adapter gets
        // the shortened list.
        for(InsureOrder order : orders)
        {
            if(orderId == order.orderId)
            {
                orders.remove(order);
                break;
            }
        }
        adapter.setOrders(orders);
    }

    @Override
    public void gotoPay(PayModeInfo payInfo) {
        // payTag 1 hands the link to the pay presenter and 2 opens it in the web activity; any
        // other tag, or an empty link, does nothing.
        switch (payInfo.payTag)
        {
            //model2sdk
            case 1:
            {
                if(!TextUtils.isEmpty(payInfo.linkStr)) {
                    mPayPresenter.toPay(payInfo.linkStr);
                }

            }
            break;
            //model2html5
            case 2:
            {
                String h5URL = payInfo.linkStr;
                if(!TextUtils.isEmpty(h5URL)) {
                    MainWebViewActivity.start(getActivity(),h5URL);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onPayResult(String msg) {
        // Reloads the list with getOrderList so the paid order shows its new state, then shows the
        // presenter's message.
        initData(mPage);//刷新列表
        ToastUtils.showToast(getActivity(),msg,0);
    }
}

/*
 * Shows one page of the user's insurance orders in a pull-to-refresh list and handles cancel,
 * close and pay actions on them. newInstance stores a page index in the arguments. That index is
 * sent with every InsureOrderPresenter load, refresh or append request, and showInsureOrders
 * ignores results tagged with a different index. onCreateView builds both presenters, the list
 * adapter and the refresh listeners, loads the page and subscribes to a bus event that
 * ChangeExpressWaybillActivity posts through postRefreshEvent. Payment goes through PayPresenter:
 * showPayMode picks a status check, a payment dialog or a toast, and showPayResult reloads the
 * page.
 */
package com.velleria.zebratrade.ui.trade.ordermanager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.velleria.common.bus.EventBus;
import com.velleria.common.util.ToastUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseFragment;
import com.velleria.zebratrade.data.entities.InsureOrder;
import com.velleria.zebratrade.data.entities.PayModeInfo;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.ui.insurepay.OrderDetailView;
import com.velleria.zebratrade.ui.insurepay.PayPresenter;
import com.velleria.zebratrade.ui.trade.myself.adapter.ShowOrderListAdapger;
import com.velleria.zebratrade.ui.trade.ordermanager.presenter.InsureOrderPresenter;
import com.velleria.zebratrade.ui.trade.ordermanager.presenter.InsureOrderView;
import com.velleria.zebratrade.ui.web.MainWebViewActivity;
import com.velleria.zebratrade.ui.widget.RefreshLayout;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

import rx.functions.Action1;

/**
 * 保险订单
 */

public class MyselfInsureOrderFragment extends BaseFragment implements
    OrderDetailView, InsureOrderView {
  private ListView listView;
  RefreshLayout refreshLayout;

  /**
   * Index taken from the arguments in onCreate; it identifies which tab this instance serves and
   * filters the results in showInsureOrders.
   */
  private int page;

  private InsureOrderPresenter presenter;
  private PayPresenter payPresenter;

  /**
   * Last non-empty list delivered for this page; it stays null until then, and the cancel and
   * close handlers remove from it in place.
   */
  private List<InsureOrder> orders;

  private ShowOrderListAdapger adapter;

  private boolean resumed = true;

  /**
   * Stops both the pull-down refresh indicator and the bottom load indicator.
   */
  private void hideRefreshing() {
    refreshLayout.setLoading(false);
    refreshLayout.setRefreshing(false);
  }

  public static MyselfInsureOrderFragment newInstance(int page) {
    Bundle args = new Bundle();
    args.putInt("fragment_page", page);
    MyselfInsureOrderFragment fragment = new MyselfInsureOrderFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    page = getArguments().getInt("fragment_page");
  }

  public List<InsureOrder> getOrders() {
    return orders;
  }

  /**
   * Acts only once a list has been delivered; the adapter is then given the emptied list.
   */
  public void clearOrders() {
    if (orders != null) {
      orders.clear();
      adapter.setOrders(orders);
    }
  }

  private void registerRefreshBus() {
    // The subscription is bound to DESTROY_VIEW, so it ends with the view, and onCreateView
    // subscribes again the next time the view is built. Each refresh event reloads this instance's
    // page while the presenter exists.
    EventBus.getInstance().observe("RXBUS_EVENT_REFRESH_INSURE_ORDER").compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .doOnError(IgnoreErrorAction.getInstance())
        .subscribe(new Action1<Object>() {
          @Override
          public void call(Object o) {
            if (presenter != null) {
              presenter.refreshOrders(page);
            }
          }
        });
  }

  static void logError(Throwable throwable) {
    // do nothing
  }

  /**
   * Each fragment whose view is alive receives this event and reloads its own page.
   */
  public static void postRefreshEvent() {
    EventBus.getInstance().post("RXBUS_EVENT_REFRESH_INSURE_ORDER");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_myself_insure_order, container, false);
    listView = (ListView) view.findViewById(R.id.lv_show_order);
    refreshLayout = (RefreshLayout) view.findViewById(R.id.swipeContainer);
    // Both presenters are built here, before setupList, because the adapter and the load listener
    // take them.
    presenter = new InsureOrderPresenter(this);
    payPresenter = new PayPresenter(this, getActivity());
    setupList();
    loadPage(page);
    registerRefreshBus();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  private void setupList() {
    // The adapter survives view recreation and is reattached to the new ListView.
    if (adapter == null) {
      adapter = new ShowOrderListAdapger(getActivity(), presenter, payPresenter);
    }
    listView.setAdapter(adapter);
    refreshLayout.setOnRefreshListener(RefreshListener.create(this));
    refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
      @Override
      public void onLoad() {
        // Append requests use the same page index; showInsureOrders clears the loading indicator
        // through hideRefreshing.
        refreshLayout.setLoading(true);
        presenter.appendOrders(page);
      }
    });
  }

  final void refreshOrders() {
    presenter.refreshOrders(page);
  }

  private void loadPage(int page) {
    presenter.loadOrders(page);
  }

  @Override
  public void showInsureOrders(List<InsureOrder> orders, int page) {
    hideRefreshing();
    // Results for another page index are dropped, and a null or empty list leaves the current
    // orders on screen; for example, page 2 receiving results tagged 3 only stops the indicators.
    if (this.page == page) {
      refreshLayout.setRefreshing(false);
      if (orders != null && orders.size() > 0) {
        this.orders = orders;
        adapter.setOrders(this.orders);
      }
    }
  }

  @Override
  public void onResume() {
    resumed = !resumed;
    if (resumed) {
    }
    super.onResume();
  }

  @Override
  public void onDestroy() {
    if (presenter != null) {
      presenter.detachView();
    }
    if (payPresenter != null) {
      payPresenter.release();
    }
    super.onDestroy();
  }

  @Override
  public void showLoading() {
    DialogHelper.showProgress(getActivity());
  }

  @Override
  public void hideLoading() {
    refreshLayout.setRefreshing(false);
    DialogHelper.hideProgress(getActivity());
  }

  @Override
  public void showError(int code, String msg) {
    if (refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }
    ToastUtils.showToast(getActivity(), "" + msg, Toast.LENGTH_LONG);
    DialogHelper.hideProgress(getActivity());
  }

  @Override
  public void onOrderCancelled(long orderId) {
    // Only the first matching order is removed, and the loop stops at once so the for-each does
    // not continue over the modified list.
    for (InsureOrder order : orders) {
      if (orderId == order.orderId) {
        orders.remove(order);
        break;
      }
    }
    adapter.setOrders(orders);
  }

  @Override
  public void onOrderClosed(long orderId) {
    // Same removal as onOrderCancelled, applied to a closed order.
    for (InsureOrder order : orders) {
      if (orderId == order.orderId) {
        orders.remove(order);
        break;
      }
    }
    adapter.setOrders(orders);
  }

  @Override
  public void showPayMode(final Result<PayModeInfo> result, final long orderId) {
    // Code 4015 asks the user to confirm and then checks the order's payment status; code 1
    // carries the pay mode to offer; any other code only shows the server message.
    if (result.code == 4015) {
      DialogHelper.showWarnDialogCancelable(getActivity(), getActivity().getString(R.string.tv_confirm), getActivity().getString(R.string.tv_confirm_goto_pay_order_failed_hint), new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          payPresenter.checkPayStatus(orderId);
        }
      }, false);
    } else if (result.code == 1) {
      showPayDialog(result.data);
    } else {
      ToastUtils.showToast(getActivity(), result.msg, Toast.LENGTH_SHORT);
    }
  }

  private void showPayDialog(final PayModeInfo payInfo) {
    DialogHelper.showWarnDialogCancelable(getActivity(), getActivity().getString(R.string.tv_confirm), getActivity().getString(R.string.tv_confirm_goto_pay_order), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // payTag 1 hands linkStr to PayPresenter.pay, and 2 opens it in the in-app web view; other
        // tags and empty links do nothing.
        switch (payInfo.payTag) {
          case 1:
            if (!TextUtils.isEmpty(payInfo.linkStr)) {
              payPresenter.pay(payInfo.linkStr);
            }
            break;
          case 2:
            String h5URL = payInfo.linkStr;
            if (!TextUtils.isEmpty(h5URL)) {
              MainWebViewActivity.start(getActivity(), h5URL);
            }
            break;
        }
      }
    }, false);
  }

  @Override
  public void showPayResult(String msg) {
    // Reloads this page's orders, then shows the payment message.
    loadPage(page);
    ToastUtils.showToast(getActivity(), msg, Toast.LENGTH_SHORT);
  }

}

/*
 * Shows one insurance order's company, plate, owner and status, then attaches a seller or buyer
 * action bar based on the logged-in user. A static weak reference to the open screen lets other
 * screens reload or close it through static methods without keeping it alive. The order id comes
 * from the launching intent. Loading goes through OrderStatusPresenter, which calls back into
 * showOrderStatus and the loading and error methods.
 */
package com.velleria.zebratrade.ui.policy.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.OrderStatus;
import com.velleria.zebratrade.data.entities.UserInfoBean;
import com.velleria.zebratrade.ui.policy.orderdetail.presenter.OrderStatusPresenter;
import com.velleria.zebratrade.ui.policy.orderdetail.presenter.OrderStatusView;
import com.velleria.zebratrade.ui.trade.ordermanager.MyselfInsureOrderFragment;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.util.UserSession;

import java.lang.ref.WeakReference;

/**
 * 保单详情：订单信息 + 买家/卖家底部操作栏
 */
public class InsureOrderDetailActivity extends BaseActivity implements OrderStatusView {

    /**
     * A weak reference, so the static field does not keep a destroyed activity alive; only the
     * most recently created screen is reachable.
     */
    private static WeakReference<InsureOrderDetailActivity> instance;

    TextView companyNameText;
    TextView carNoText;
    TextView carOwnerText;
    TextView orderStatusText;

    private long orderId;
    private OrderStatusPresenter presenter;
    BaseOrderActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insure_order_detail);
        initToolbar();
        setToolbarTitleWithColor(R.string.order_detail_title, R.color.custom_title_text);

        companyNameText = (TextView) findViewById(R.id.tv_order_company_name);
        carNoText = (TextView) findViewById(R.id.tv_order_car_no);
        carOwnerText = (TextView) findViewById(R.id.tv_order_car_owner);
        orderStatusText = (TextView) findViewById(R.id.tv_order_status);

        instance = new WeakReference<>(this);
        // A missing extra gives order id 0.
        orderId = getIntent().getLongExtra("DATAKEY_ORDER_ID", 0);
        presenter = new OrderStatusPresenter(this, this);
        loadOrder();
    }

    private void loadOrder() {
        presenter.loadOrderStatus(orderId);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so destroying an older screen does not unlink a
        // newer one.
        if (instance != null && instance.get() == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void showOrderStatus(OrderStatus orderStatus) {
        companyNameText.setText(orderStatus.companyName);
        carNoText.setText(orderStatus.carNo);
        carOwnerText.setText(orderStatus.carOwnerName);
        orderStatusText.setText(statusText(orderStatus.status));

        // A null session user falls through to the buyer branch.
        UserInfoBean user = UserSession.getUserInfo();
        if (user != null && user.isSeller()) {
            actionBar = new InsureOrderActionBar(this, orderStatus, orderId);
        } else {
            actionBar = new InsureOrderDetailPresenter(this, orderStatus, orderId);
        }
        // Each status load builds a new action bar and replaces the one held in the field.
        actionBar.setUrl(orderStatus.link);
    }

    private int statusText(int status) {
        // Unmapped status codes, such as 4, show the unknown-status text.
        switch (status) {
            case -3:
                return R.string.order_status_cancelled;
            case 0:
                return R.string.order_status_communicate;
            case 1:
                return R.string.order_status_wait_pay;
            case 2:
                return R.string.order_status_wait_issue;
            case 3:
                return R.string.order_status_issued;
            default:
                return R.string.order_status_unknown;
        }
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogHelper.hideProgress(this);
    }

    @Override
    public void showError(int code, String msg) {
        ToastHelper.showToast(this, msg);
    }

    public static void start(Context context, long orderId) {
        Intent intent = new Intent(context, InsureOrderDetailActivity.class);
        intent.putExtra("DATAKEY_ORDER_ID", orderId);
        context.startActivity(intent);
    }

    public static void start(Context context, String orderId) {
        // Throws NumberFormatException when the string is not a whole number.
        start(context, Long.parseLong(orderId));
    }

    private static InsureOrderDetailActivity liveInstance() {
        return instance == null ? null : instance.get();
    }

    /**
     * 重新加载打开着的详情页
     */
    public static void refresh() {
        InsureOrderDetailActivity activity = liveInstance();
        // Does nothing if no screen is open or the open one is already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.loadOrder();
        }
    }

    public static void refreshOrderDetail() {
        refresh();
    }

    public static void notifyOrderModified() {
        refresh();
    }

    public static void finishInstance() {
        InsureOrderDetailActivity activity = liveInstance();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 订单已关闭：关掉详情页，刷新订单列表
     */
    public static void onOrderClosed() {
        // Finishes the open screen first, then posts the order-list refresh event.
        finishInstance();
        MyselfInsureOrderFragment.postRefreshEvent();
    }
}

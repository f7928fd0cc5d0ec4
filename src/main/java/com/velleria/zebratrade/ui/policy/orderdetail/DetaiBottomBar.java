/*
 * Base for the order-detail bottom action bar. The constructor binds the bar views from the
 * activity, creates a BottomActionBarPresenter for this view, and then dispatches on the order's
 * status to one abstract hook per state, which subclasses fill with buttons. The bar starts hidden
 * and cleared, and building any button through getInitButton makes it visible, so a state with no
 * buttons shows no bar. Loading and error callbacks are shown through DialogHelper and toasts.
 */
package com.velleria.zebratrade.ui.policy.orderdetail;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleria.common.util.ResourceUtils;
import com.velleria.common.util.ToastUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.OrderStatus;
import com.velleria.zebratrade.ui.policy.orderdetail.mvp.BottomActionBarPresenter;
import com.velleria.zebratrade.ui.policy.orderdetail.mvp.BottomActionBarView;
import com.velleria.zebratrade.ui.widget.IconfontTextView;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;

public abstract class DetaiBottomBar implements BottomActionBarView {

    /**
     * Layout selectors passed to getInitButton(int).
     */
    public static final int BUTTON_TYPE_NORMAL = 0;
    public static final int BUTTON_TYPE_SPECIAL = 1;
    public static final int PHOTO_ACTION_SEEDATA = 11;
    public static final int PHOTO_ACTION_UPLOADDATA = 12;
    public static final int PHOTO_ACTION_CHECKDATA = 13;

    protected BaseActivity mActivity;
    protected OrderStatus mOrderStatus;
    protected LinearLayout bottomActionBar;
    protected View bottomBar;
    protected long procId;
    protected BottomActionBarPresenter mPresenter;

    public DetaiBottomBar(BaseActivity activity, OrderStatus orderStatus, long procId) {
        mActivity = activity;
        bottomBar = activity.findViewById(R.id.bottom_action_bar);
        bottomActionBar = (LinearLayout) activity.findViewById(R.id.detai_bottom_bar);
        mOrderStatus = orderStatus;
        this.procId = procId;
        // The presenter and every field are set before init(), so the hooks it calls, and the
        // click listeners those hooks create, can use them.
        mPresenter = new BottomActionBarPresenter(this);
        init();
    }

    private void init() {
        // 重置bottomBar为隐藏的，后续会根据具体状态修改
        bottomBar.setVisibility(View.GONE);
        // Clearing drops buttons left in the shared container by an earlier bar built on the same
        // activity.
        bottomActionBar.removeAllViews();
        // Statuses -3, 0, 1, 2 and 3 each map to one hook; any other status leaves the bar hidden
        // and empty.
        switch (mOrderStatus.status) {
            case -3:
                waitConfirmInsure();
                break;
            case 0:
                waitCommunicate();
                break;
            case 1:
                waitPay();
                break;
            case 2:
                waitOutputOrder();
                break;
            case 3:
                outputedOrder();
                break;
            default:
                break;
        }
    }

    protected abstract void waitConfirmInsure();

    protected abstract void waitCommunicate();

    protected abstract void waitPay();

    protected abstract void waitOutputOrder();

    protected abstract void outputedOrder();

    private void showBottombarAnimate() {
    }

    /**
     * The icon string resource is parsed as HTML before it is set on the IconfontTextView, and
     * normal sets the enabled state of the text label only.
     */
    protected LinearLayout getInitButton(int iconfontID, int resID, boolean normal) {
        LinearLayout btnLayout = getInitButton(BUTTON_TYPE_NORMAL);

        IconfontTextView icon = (IconfontTextView) btnLayout.findViewById(R.id.normal_icon);
        icon.setText(Html.fromHtml(ResourceUtils.getString(mActivity, iconfontID)));

        TextView buttonTV = (TextView) btnLayout.findViewById(R.id.normal_text);
        buttonTV.setText(resID);
        buttonTV.setEnabled(normal);
        return btnLayout;
    }

    protected View getSpecialButton(boolean clickable, int resId, View.OnClickListener listener) {
        LinearLayout btnLayout = getInitButton(BUTTON_TYPE_SPECIAL);

        TextView buttonTV = (TextView) btnLayout.findViewById(R.id.btn_detail_special);
        buttonTV.setText(resId);
        buttonTV.setEnabled(clickable);
        buttonTV.setOnClickListener(listener);
        return btnLayout;
    }

    protected LinearLayout getInitButton(int buttonType) {
        // Every inflated button makes the whole bar visible, which is how a state with at least
        // one button undoes the hiding done in init().
        bottomBar.setVisibility(View.VISIBLE);
        int retID = -1;
        switch (buttonType) {
            case BUTTON_TYPE_NORMAL:
                retID = R.layout.layout_order_detail_button_normal;
                break;
            case BUTTON_TYPE_SPECIAL:
                retID = R.layout.layout_order_detail_button_special;
                break;
            default:
                break;
        }

        // Inflating with bottomActionBar as parent but without attaching gives the view that
        // parent's layout params; callers must still add it with addView.
        return (LinearLayout) LayoutInflater.from(mActivity).inflate(retID, bottomActionBar, false);
    }

    @Override
    public void toFormalOrderSuccess() {
    }

    @Override
    public void closePage() {
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgressDialog(mActivity);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissProgressDialog(mActivity);
    }

    @Override
    public void showError(int code, String msg) {
        // Only msg is shown; code is not used here.
        ToastUtils.show(mActivity, msg);
    }

}

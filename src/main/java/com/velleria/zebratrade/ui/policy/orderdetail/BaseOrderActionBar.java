/*
 * Builds the bottom action bar of an order detail screen. The constructor reads the bar and its
 * button row from the activity, creates the presenter, then rebuilds the buttons by sending
 * status.status to one of five abstract add methods that subclasses fill in. Subclasses build each
 * button with createIconButton or createTextButton and add it to buttonContainer themselves. The
 * bar is hidden at every rebuild and shown again only when a button layout is inflated, so a
 * status that yields no buttons leaves it hidden. The class also acts as the presenter's view,
 * showing progress dialogs and error toasts.
 */
package com.velleria.zebratrade.ui.policy.orderdetail;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleria.common.util.ResourceUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.OrderStatus;
import com.velleria.zebratrade.ui.policy.orderdetail.presenter.OrderDetailView;
import com.velleria.zebratrade.ui.policy.orderdetail.presenter.OrderProcPresenter;
import com.velleria.zebratrade.ui.widget.IconfontTextView;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;

public abstract class BaseOrderActionBar implements OrderDetailView {
    protected BaseActivity activity;
    protected View bottomActionBar;
    protected LinearLayout buttonContainer;
    protected OrderStatus status;
    protected long procId;
    protected OrderProcPresenter presenter;
    protected String url;

    public BaseOrderActionBar(BaseActivity activity, OrderStatus status, long procId) {
        this.activity = activity;
        this.bottomActionBar = activity.findViewById(R.id.bottom_action_bar);
        this.buttonContainer = (LinearLayout) activity.findViewById(R.id.detai_bottom_bar);

        this.status = status;
        this.procId = procId;

        // The presenter is assigned before refreshButtons runs, so the subclass add methods
        // already see presenter, status and procId set.
        presenter = new OrderProcPresenter(this);
        refreshButtons();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Only status values -3, 0, 1, 2 and 3 add buttons; any other value leaves the row empty and
     * the bar hidden. Removing all views first drops anything already in the row before new
     * buttons are added.
     */
    private void refreshButtons() {
        this.bottomActionBar.setVisibility(View.GONE);
        buttonContainer.removeAllViews();

        switch (status.status) {
            case -3:
                addCancelledButtons();
                break;
            case 0:
                addNewOrderButtons();
                break;
            case 1:
                addPendingButtons();
                break;
            case 2:
                addInProgressButtons();
                break;
            case 3:
                addCompletedButtons();
                break;
        }
    }

    protected abstract void addCancelledButtons();

    protected abstract void addCompletedButtons();

    protected abstract void addInProgressButtons();

    protected abstract void addPendingButtons();

    protected abstract void addNewOrderButtons();

    /**
     * Inflates the normal layout and parses the icon string resource as HTML, so an entity in it
     * becomes the glyph. enable is applied to both icon and label, but no listener is set, so
     * callers attach one to the returned layout.
     */
    protected LinearLayout createIconButton(int iconfontID, int resID, boolean enable) {
        LinearLayout btnLayout = createButtonLayout(0);
        IconfontTextView icon = (IconfontTextView) btnLayout.findViewById(R.id.normal_icon);
        icon.setText(Html.fromHtml(ResourceUtils.getString(activity,iconfontID)));
        TextView buttonTV = ((TextView) btnLayout.findViewById(R.id.normal_text));
        buttonTV.setText(resID);
        buttonTV.setEnabled(enable);
        icon.setEnabled(enable);
        return btnLayout;
    }

    /**
     * Unlike createIconButton, the listener goes on the inner text view, not on the returned
     * layout.
     */
    protected View createTextButton(boolean enable, int resId, View.OnClickListener listener) {

        LinearLayout btnLayout = createButtonLayout(1);
        TextView buttonTV = (TextView) btnLayout.findViewById(R.id.btn_detail_special);
        buttonTV.setText(resId);
        buttonTV.setEnabled(enable);
        buttonTV.setOnClickListener(listener);
        return btnLayout;

    }

    /**
     * buttonType 0 selects the normal layout and 1 the special one. Inflating with attachToRoot
     * false takes layout params from buttonContainer without adding the view, so the caller must
     * add it. Calling this is what makes the bar visible.
     */
    protected LinearLayout createButtonLayout(int buttonType) {
        bottomActionBar.setVisibility(View.VISIBLE);
        LinearLayout retLayout = null;

        int retID = -1;
        switch (buttonType) {
            case 0: // normal
                retID = R.layout.layout_order_detail_button_normal;
                break;
            case 1: // special
                retID = R.layout.layout_order_detail_button_special;
                break;
        }

        retLayout = (LinearLayout) LayoutInflater.from(activity).inflate(retID, buttonContainer, false);
        return retLayout;
    }


    @Override
    public void showLoading() {
        DialogHelper.showProgress(activity);
    }

    @Override
    public void hideLoading() {
        DialogHelper.hideProgress(activity);
    }

    @Override
    public void showError(int code, String msg) {
        ToastHelper.showToast(activity, msg);
    }

    /**
     * Both refresh and finish do nothing here; subclasses may override them, as
     * InsureOrderActionBar does for finish.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void finish() {
    }
}

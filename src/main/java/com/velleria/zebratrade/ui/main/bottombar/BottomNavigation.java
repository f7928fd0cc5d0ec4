/*
 * Bottom tab bar that inflates its own layout, registers each child of its container as a tab, and
 * after a successful switch marks only the chosen tab as selected. Taps go through onClick to
 * setSelected, which first asks the optional OnItemSelectListener whether the switch may happen.
 * Other code can switch tabs by calling postTag, which posts a page tag on the shared event bus.
 * Once setRxActivity has been called, a subscription turns that tag into a click on the matching
 * tab, so bus-driven switches pass through the same listener check as taps.
 */
package com.velleria.zebratrade.ui.main.bottombar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velleria.common.bus.EventBus;
import com.velleria.common.rxlifecycle.components.support.RxAppCompatActivity;
import com.velleria.zebratrade.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import rx.functions.Action1;

public class BottomNavigation extends RelativeLayout implements View.OnClickListener {


    /**
     * Consulted on every switch; while it is null, every switch is allowed.
     */
    OnItemSelectListener itemSelectListener;

    /**
     * Filled in onFinishInflate; a HashSet, so iteration order is not the on-screen order of the
     * tabs.
     */
    private Set<RelativeLayout> items;
    private RxAppCompatActivity rxActivity;

    public BottomNavigation(Context context) {
        super(context);
        initView();
    }

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomNavigation(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.main_bottom_navigation, this);
        items = new HashSet<>();

    }

    public void setRxActivity(RxAppCompatActivity activity) {
        this.rxActivity = activity;
        subscribeToTagEvents();
    }

    /**
     * Does nothing while no activity is set. The subscription is bound to the activity lifecycle,
     * so it ends with the activity, and errors are printed through PrintErrorAction.
     */
    private void subscribeToTagEvents() {
        if (rxActivity != null) {
            EventBus.getInstance().toObservable("EVENT_BOTTOM_TAG")
                    .compose(rxActivity.bindToLifecycle())
                    .cast(String.class)
                    .doOnError(PrintErrorAction.getInstance())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String pageTag) {
                            onTagEvent(pageTag);
                        }

                        public void onTagEvent(String pageTag) {
                            selectTab(pageTag);
                        }
                    });
        }
    }

    static void printError(Throwable throwable){
        throwable.printStackTrace();
    }

    /**
     * Tags map to fixed button ids, and an unknown tag is ignored. performClick routes through
     * onClick, so the listener can still refuse the switch.
     */
    private void selectTab(String pageTag) {
        if ("TAG_FRAGMENT_INDEX".equals(pageTag)) {
            findViewById(R.id.btn_home_index).performClick();
        } else if ("TAG_FRAGMENT_ORDERLIST".equals(pageTag)) {
            findViewById(R.id.btn_home_orderlist).performClick();
        } else if ("TAG_FRAGMENT_MYSELF".equals(pageTag)) {
            findViewById(R.id.btn_home_myself).performClick();
        } else if ("TAG_FRAGMENT_MSG".equals(pageTag)) {
            findViewById(R.id.btn_home_msg).performClick();
        }
    }

    /**
     * Static, so any screen can request a tab without holding this view; the tag only takes effect
     * on a bar whose setRxActivity has subscribed.
     */
    public static void postTag(String pageTag) {
        EventBus.getInstance().post("EVENT_BOTTOM_TAG", pageTag);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each child of the container must be a RelativeLayout or the cast throws; every child
        // becomes a tab with this view as its click listener.
        ViewGroup container = (ViewGroup) findViewById(R.id.bottom_navigation_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            RelativeLayout item = (RelativeLayout) container.getChildAt(i);
            items.add(item);
            item.setOnClickListener(this);
        }
    }

    /**
     * A tab that is already selected is ignored, so tapping it again does not call the listener.
     * Otherwise the listener's return value decides: false leaves every state unchanged, and true
     * marks the given view selected and every other registered tab unselected. A view that is not
     * a registered tab leaves all tabs unselected.
     */
    public void setSelected(View ewew) {

        if (!ewew.isSelected()) {

            boolean isSwitchSuccess = true;
            if (itemSelectListener != null) {
                isSwitchSuccess = itemSelectListener.onItemSelect(ewew.getId(), ewew);
            }

            if (isSwitchSuccess) {
                Iterator<RelativeLayout> itemIterator = items.iterator();
                while (itemIterator.hasNext()) {
                    RelativeLayout item = itemIterator.next();
                    if (item == ewew) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View ewew) {
        setSelected(ewew);
    }

    /**
     * Linear scan by view id; returns null when no tab has that id, and with duplicate ids the
     * match depends on HashSet order.
     */
    private View findItemById(int resId) {
        Iterator<RelativeLayout> itemIterator = items.iterator();
        View found = null;
        while (itemIterator.hasNext()) {
            View item = itemIterator.next();
            if (item.getId() == resId) {
                found = item;
                break;
            }
        }

        return found;
    }

    public void setOnItemSelectListener(OnItemSelectListener l) {
        itemSelectListener = l;
    }

    /**
     * Replaces the listener and then clicks the tab with the given id, so the new listener is
     * consulted for this initial selection too; an unknown id or an already selected tab changes
     * nothing.
     */
    public void selectItemById(OnItemSelectListener l, int itemID) {

        this.setOnItemSelectListener(l);

        View firstView = this.findItemById(itemID);
        if (firstView != null) {
            firstView.performClick();
        }
    }

    /**
     * onItemSelect receives the clicked tab's view id and the view itself; returning false cancels
     * the switch.
     */
    public interface OnItemSelectListener {
        boolean onItemSelect(int iconRes, View itemClickView);
    }
}

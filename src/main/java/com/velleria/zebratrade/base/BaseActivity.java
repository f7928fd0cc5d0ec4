/*
 * Base screen for the app's activities. It locks portrait, records each created instance in one
 * static stack shared by all subclasses, and reports page start and end to UmengAnalytics on
 * resume and pause. Each instance owns a loading dialog that subclasses show and hide. initToolbar
 * must bind the toolbar before any title or right-button setter runs, because those setters
 * dereference the toolbar field. Touches outside a focused EditText drop focus and close the soft
 * keyboard, and finishAllActivities closes every screen still held in the stack.
 */
package com.velleria.zebratrade.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.velleria.common.rxlifecycle.components.support.RxAppCompatActivity;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.ResourceUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.widget.LoadingDialog;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;

import java.util.Stack;

public class BaseActivity extends RxAppCompatActivity {
    /**
     * Shared by every BaseActivity instance and kept in creation order, except that the most
     * recently resumed instance is moved to the end. It is created lazily by onCreate or
     * pushActivity.
     */
    private static Stack<Activity> activityStack;
    protected LoadingDialog loadingDialog;
    /**
     * Because this is static, it holds the simple class name of whichever instance ran onCreate
     * last, not necessarily this instance.
     */
    protected static String activityName;
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in the base onCreate, so every subclass that calls super gets portrait-only
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        pushActivity(this);
        activityName = this.getClass().getSimpleName();
        // Created once per activity and reused by showLoadingDialog and dismissLoadingDialog.
        loadingDialog = DialogHelper.createDialog((Context) this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalytics.onPageStart(this.getClass().getName());
        UmengAnalytics.onResume(this);

        // Moves this instance to the top when it returns to the foreground, so the last element
        // matches the resumed screen. For a stack A, B, C where B resumes, the stack becomes A, C,
        // B. Nothing moves if this instance is already on top or was never pushed.
        if (activityStack != null && activityStack.contains(this) && this != activityStack.lastElement()) {
            activityStack.remove(this);
            activityStack.add(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalytics.onPageEnd(this.getClass().getName());
        UmengAnalytics.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Takes this instance out of the shared stack before the superclass tears down, so
        // finishAllActivities no longer sees it. removeActivity also calls finish on it.
        removeActivity(this);
        // A dialog that is still showing is dismissed before the activity goes away. The reference
        // is cleared only in that case.
        if (null != loadingDialog) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
        super.onDestroy();
    }

    public void dismissLoadingDialog() {
        // The guards make repeated calls harmless: dismissing a hidden dialog does nothing, and a
        // null dialog is ignored.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        // Showing an already visible dialog is skipped, and a null dialog is ignored.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the initial ACTION_DOWN of a gesture is checked, so a drag that starts inside the
        // field and moves out does not hide the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Compares the field's visible bounds with the raw touch point. A tap outside them
                // clears focus and hides the soft keyboard through the field's window token.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager im = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is passed on in every case, so the tapped view still receives the touch after
        // the keyboard is hidden.
        return super.dispatchTouchEvent(event);
    }

    protected void initToolbar() {
        // Any exception here is logged and swallowed, and toolbar may then be left null for the
        // setters below. One example is a layout with no view of id toolbar, which makes the later
        // calls fail on null.
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The built-in title is hidden because the setters below draw titles in the
            // toolbar_title TextView.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The navigation icon acts as the back button.
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            Log.e("toolbar", e.toString());
        }
    }

    protected void setToolbarTitle(int titleResId) {
        // Changes only the text and keeps the current navigation icon and colour, unlike the other
        // title setters.
        TextView titleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleTV.setText(titleResId);
    }

    protected void setToolbarTitle(int titleResId, int titleColorResId) {
        // Gives the same result as setToolbarTitleWithColor, and so does customToolbar below.
        setToolbarTitleWithColor(titleResId, titleColorResId);
    }

    protected void customToolbar(int titleResId, int titleColorResId) {
        setToolbarTitleWithColor(titleResId, titleColorResId);
    }

    protected void customToolbarTitle(String title) {
        setToolbarTitleText(title);
    }

    protected void customToolBarRightBtn(String text, View.OnClickListener clickListener) {
        setRightButton(text, clickListener);
    }

    /**
     * Public wrapper over bindToLifecycle, so code holding a BaseActivity can tie an observable to
     * this activity's lifecycle.
     */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    protected void setToolbarTitleWithColor(int titleResId, int titleColorResId) {
        // Uses the iconfont_arrow_left icon, whereas setWhiteToolbarTitle uses the white variant.
        // The title colour comes from a colour resource id resolved through ResourceUtils.
        toolbar.setNavigationIcon(R.mipmap.iconfont_arrow_left);
        TextView titleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleTV.setTextColor(ResourceUtils.getColor(BaseActivity.this, titleColorResId));
        titleTV.setText(titleResId);
    }

    protected void setWhiteToolbarTitle(int titleResId, int titleColorResId) {
        toolbar.setNavigationIcon(R.mipmap.iconfont_arrow_left_white);
        TextView titleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleTV.setTextColor(ResourceUtils.getColor(BaseActivity.this, titleColorResId));
        titleTV.setText(titleResId);
    }

    protected void setToolbarTitleText(String title) {
        toolbar.setNavigationIcon(R.mipmap.iconfont_arrow_left);
        TextView titleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The colour is fixed to basicinfoItemTextColor, so callers pass only the text.
        titleTV.setTextColor(ResourceUtils.getColor(BaseActivity.this, R.color.basicinfoItemTextColor));
        titleTV.setText(title);
    }

    protected void setRightButton(String text, View.OnClickListener clickListener) {
        // Each right-button setter makes the button visible last, after its text and listener are
        // in place.
        TextView btnView = (TextView) toolbar.findViewById(R.id.toolbar_rightBtn);
        btnView.setText(text);
        btnView.setOnClickListener(clickListener);
        btnView.setVisibility(View.VISIBLE);
    }

    protected void setRightButtonWithSize(String text, View.OnClickListener clickListener, int textSize) {
        TextView btnView = (TextView) toolbar.findViewById(R.id.toolbar_rightBtn);
        // The int goes to TextView.setTextSize(float), so the value is read as scaled sp units.
        btnView.setTextSize(textSize);
        btnView.setText(text);
        btnView.setOnClickListener(clickListener);
        btnView.setVisibility(View.VISIBLE);
    }

    protected void setRightButtonStyled(String text, View.OnClickListener clickListener, int textSize, int rightBtnColor) {
        TextView btnView = (TextView) toolbar.findViewById(R.id.toolbar_rightBtn);
        btnView.setTextSize(textSize);
        // rightBtnColor is a colour resource id, not a colour value.
        btnView.setTextColor(ResourceUtils.getColor(BaseActivity.this, rightBtnColor));
        btnView.setText(text);
        btnView.setOnClickListener(clickListener);
        btnView.setVisibility(View.VISIBLE);
    }


    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Duplicates are not checked, so pushing the same activity twice leaves two entries.
        activityStack.add(activity);
    }

    /**
     * 删除Activity
     */
    public void removeActivity(Activity activity) {
        // A null activity is ignored. Otherwise the activity is removed from the shared stack and
        // asked to finish.
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束全部Activity
     */
    public void finishAllActivities() {
        // Finishes each non-null entry in stack order, then empties the stack. finish only
        // schedules destruction, so each onDestroy runs later, against the already cleared stack.
        int len = activityStack.size();
        for (int i = 0; i < len; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }

        }
        activityStack.clear();
    }

    public void finishAllQuietly() {
        // Discards any exception from finishAllActivities. One example is the stack never having
        // been created because no BaseActivity has run onCreate.
        try {
            finishAllActivities();
        } catch (Exception e) {
        }
    }
}

/*
 * Base fragment. It calls AppInitializer.registerFragment on create and hands itself to
 * LeakcanaryHelper.watch after destroy. It exposes bindToLifecycle under another name and forwards
 * loading UI to DialogHelper or to a BaseActivity host. onVisible and onInvisible are driven both
 * by setUserVisibleHint and by onHiddenChanged.
 */
package com.velleria.zebratrade.base;

import android.os.Bundle;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.velleria.zebratrade.app.AppInitializer;
import com.velleria.zebratrade.thirdpart.leakcanary.LeakcanaryHelper;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;

/**
 * Fragment 基类：生命周期绑定、加载框、可见性回调
 */
public class BaseFragment extends RxFragment {

    /**
     * The simple name of the runtime subclass, not BaseFragment.
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.getInstance().registerFragment(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // watch runs after super.onDestroy, once the fragment's own teardown has finished.
        LeakcanaryHelper.getInstance().watch(this);
    }

    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    public void showLoading() {
        // getActivity is null when the fragment is detached, and it is passed on unchecked.
        DialogHelper.showProgress(getActivity());
    }

    public void hideLoading() {
        DialogHelper.hideProgress(getActivity());
    }

    public void showProgressDialog() {
        DialogHelper.showProgress(getActivity());
    }

    public void hideProgressDialog() {
        DialogHelper.hideProgress(getActivity());
    }

    public void showLoadingDialog() {
        // Only a BaseActivity host shows this dialog; with any other host, or none, nothing
        // happens.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before onCreate, so onVisible may run before the view
        // exists.
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both hooks can report the same change, so onVisible or onInvisible may run twice in a
        // row.
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    /**
     * 对用户可见时
     */
    protected void onVisible() {
    }

    /**
     * 对用户不可见时
     */
    protected void onInvisible() {
    }
}

/*
 * Carries out a parsed schema action: onAction picks a handler by ActionType, which opens a web
 * page, jumps to a named screen, or shows a share dialog, while setting and unkown actions do
 * nothing. The Context given at construction starts every activity and must be an Activity for
 * sharing. After a redirect or webview action the optional ActionCallback is finished directly;
 * for sharing it is handed to ShareBoardDialog together with the UMShareListener.
 */
package com.velleria.zebratrade.utils.schema;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velleria.zebratrade.thirdpart.umeng.ShareBoardDialog;
import com.velleria.zebratrade.thirdpart.umeng.ShareOption;
import com.velleria.zebratrade.thirdpart.umeng.UmengShareBean;
import com.velleria.zebratrade.ui.login.LoginActivity;
import com.velleria.zebratrade.ui.trade.myself.InvitedActivity;
import com.velleria.zebratrade.ui.trade.myself.MyselfAwardActivity;
import com.velleria.zebratrade.ui.web.MainWebViewActivity;
import com.velleria.zebratrade.utils.IntentUtil;
import com.velleria.zebratrade.utils.schema.parser.ActionArgs;
import com.velleria.zebratrade.utils.schema.parser.ActionType;
import com.velleria.zebratrade.utils.schema.parser.RedirectArgs;
import com.velleria.zebratrade.utils.schema.parser.SettingArgs;
import com.velleria.zebratrade.utils.schema.parser.ShareArgs;
import com.velleria.zebratrade.utils.schema.parser.WebviewArgs;
import com.umeng.socialize.UMShareListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * schema消息跳转类
 */
public class ActionSchemaHelper {

    /**
     * Wraps the args of one action so finish() can hand them back to onFinish once the action has
     * been dispatched.
     */
    public static abstract class ActionCallback {
        private ActionArgs actionArgs;

        public ActionCallback(ActionArgs actionArgs) {
            this.actionArgs = actionArgs;
        }

        public void finish() {
            onFinish(actionArgs);
        }

        protected abstract void onFinish(ActionArgs actionArgs);
    }

    private Context mContext;
    private UMShareListener umShareListener;
    private ActionCallback callback;

    public ActionSchemaHelper(Context context, ActionCallback callback, UMShareListener umShareListener) {
        mContext = context;
        this.callback = callback;
        this.umShareListener = umShareListener;
    }

    /**
     * Each branch casts the args to the class of its type, so args must match the type or a
     * ClassCastException follows; a null type throws on equals.
     */
    public void onAction(ActionType currentMsgArgsType, ActionArgs currentMsgArgs) {
        //消息类型是否是redirect
        if (currentMsgArgsType.equals(ActionType.redirect)) {
            RedirectArgs redirectArgs = (RedirectArgs) currentMsgArgs;
            handleRedirectArgs(redirectArgs);
        }

        if (currentMsgArgsType.equals(ActionType.webview)) {
            handleWebviewArgs((WebviewArgs) currentMsgArgs);
        }

        if (currentMsgArgsType.equals(ActionType.share)) {
            handleShareArgs((ShareArgs) currentMsgArgs);
        }

        if (currentMsgArgsType.equals(ActionType.setting)) {
            handleSettingArgs((SettingArgs) currentMsgArgs);
        }

        if (currentMsgArgsType.equals(ActionType.unkown)) {
        }
    }

    private void handleSettingArgs(SettingArgs settingArgs) {

    }

    private void handleShareArgs(ShareArgs shareArgs) {
        share(shareArgs);
    }

    private void handleWebviewArgs(WebviewArgs webviewArgs) {
        Intent intent = new Intent(mContext, MainWebViewActivity.class);
        // Passes the address under the "url" extra key.
        intent.putExtra("url", webviewArgs.url);
        mContext.startActivity(intent);

        if (callback != null) {
            callback.finish();
        }
    }

    private void handleRedirectArgs(RedirectArgs redirectArgs) {
        // A null RedirectArgs skips the callback entirely; a non-null one with an unmatched page
        // starts nothing but still finishes the callback.
        if (redirectArgs != null) {
            if ("FRIEND_LIST".equals(redirectArgs.page)) {
                IntentUtil.navTo(mContext, InvitedActivity.class);
            }
            if ("MONEY_CASH".equals(redirectArgs.page)) {
                IntentUtil.navTo(mContext, MyselfAwardActivity.class);
            }
            if ("LOGIN".equals(redirectArgs.page)) {
                IntentUtil.navTo(mContext, LoginActivity.class);
            }

            if (callback != null) {
                callback.finish();
            }
        }
    }

    private void share(ActionArgs args) {
        // The args are emitted on an io thread and observed on the main thread, where the dialog
        // can be built and shown.
        Observable.just(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActionArgs>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Do nothing.
                    }

                    @Override
                    public void onNext(ActionArgs args) {
                        // An exception thrown here, such as mContext not being an Activity, is
                        // routed to onError, which ignores it, so no dialog appears.
                        UmengShareBean shareBean = UmengShareBean.create(mContext, (ShareArgs) args, ShareOption.createOuter());
                        ShareBoardDialog dialog = new ShareBoardDialog((Activity) mContext, shareBean,
                                umShareListener, callback);
                        dialog.show();
                    }
                });
    }
}

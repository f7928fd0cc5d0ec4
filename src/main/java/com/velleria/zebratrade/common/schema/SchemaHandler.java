/*
 * Acts on app schema arguments. Share arguments open a share dialog, webview arguments open the
 * in-app browser with their url, redirect arguments open the screen named by page, and setting
 * arguments are ignored. After a webview or redirect, the optional SchemaCallback runs; for
 * shares, the callback is passed on to the share dialog instead. The context is used to start
 * activities and, for shares, must be an Activity because the dialog code casts it.
 */
package com.velleria.zebratrade.common.schema;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velleria.common.schema.args.RedirectArgs;
import com.velleria.common.schema.args.SchemaArgs;
import com.velleria.common.schema.args.SettingArgs;
import com.velleria.common.schema.args.ShareArgs;
import com.velleria.common.schema.args.WebviewArgs;
import com.velleria.common.schema.handler.DefaultSchemaHandler;
import com.velleria.common.util.LogUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.share.ShareBean;
import com.velleria.zebratrade.share.ShareDialog;
import com.velleria.zebratrade.share.ShareOption;
import com.velleria.zebratrade.util.ActivityNavigator;
import com.velleria.zebratrade.ui.login.LoginActivity;
import com.velleria.zebratrade.ui.main.MainActivity;
import com.velleria.zebratrade.ui.team.MyTeamActivity;
import com.velleria.zebratrade.ui.trade.myself.InvitedActivity;
import com.velleria.zebratrade.ui.trade.myself.MyselfAwardActivity;
import com.velleria.zebratrade.ui.web.MainWebViewActivity;
import com.umeng.socialize.UMShareListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchemaHandler extends DefaultSchemaHandler {

    private Context context;
    /**
     * Optional; runs after navigation and works with the arguments it was built with.
     */
    private SchemaCallback callback;
    /**
     * Passed unchanged to each ShareDialog.
     */
    private UMShareListener shareListener;

    public SchemaHandler(Context mContext,SchemaCallback callback,UMShareListener umShareListener) {
        this.context = mContext;
        this.callback = callback;
        shareListener = umShareListener;
    }

    @Override
    public void handle(ShareArgs shareArgs) {
        showShareDialog(shareArgs);
    }

    @Override
    public void handle(SettingArgs settingArgs) {
        //setting类schema不做处理
    }

    //打开内置浏览器的schema
    @Override
    public void handle(WebviewArgs webviewArgs) {
        Intent intent = new Intent(context, MainWebViewActivity.class);
        intent.putExtra("url", webviewArgs.url);
        context.startActivity(intent);
        // The callback runs right after the browser activity is started, not when the browser
        // closes.
        if(callback != null){
            callback.execute();
        }
    }

    @Override
    public void handle(RedirectArgs redirectArgs) {
        // Null arguments do nothing, and the callback is skipped as well.
        if (null != redirectArgs) {
            // Page names are matched ignoring case, and each check is separate, so an unknown page
            // opens nothing but still runs the callback.
            if ("FRIEND_LIST".equalsIgnoreCase(redirectArgs.page)) {
                ActivityNavigator.start(context, InvitedActivity.class);
            }
            if ("MONEY_CASH".equalsIgnoreCase(redirectArgs.page)) {
                ActivityNavigator.start(context, MyselfAwardActivity.class);
            }
            if("LOGIN".equalsIgnoreCase(redirectArgs.page)){
                ActivityNavigator.start(context, LoginActivity.class);
            }
            if("HOME".equalsIgnoreCase(redirectArgs.page)){
                MainActivity.start(context);
            }
            // Both team pages open the same screen.
            if("TEAM_MANAGER".equalsIgnoreCase(redirectArgs.page) || "TEAM_AUTH".equalsIgnoreCase(redirectArgs.page)){
                ActivityNavigator.start(context, MyTeamActivity.class);
            }
            if(callback != null){
                callback.execute();
            }
        }
    }

    private void showShareDialog(SchemaArgs args){
        // Moves the arguments through an IO thread and back onto the main thread, where the dialog
        // is built; errors are ignored.
        Observable.just(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SchemaArgs>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(SchemaArgs args) {
                        showDialog(args);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    private void showDialog(SchemaArgs args){
                        // Only ShareArgs reach this point, because handle(ShareArgs) is the only
                        // caller of showShareDialog.
                        ShareArgs mShareArgs = (ShareArgs) args;
                        ShareOption option = ShareOption.basicOption();
                        // A non-empty qrCode adds the QR code channel.
                        if (StringUtils.isNotEmpty(mShareArgs.qrCode)) {
                            option.addChannel(ShareOption.CHANNEL_QR_CODE);
                        }
                        LogUtils.debug("DefaultSchemaHandler",mShareArgs.toString());
                        ShareBean shareBean = ShareBean.fromArgs(context, mShareArgs,  option);

                        // The cast requires the handler's context to be an Activity; the callback
                        // goes to the dialog instead of running here.
                        ShareDialog dialog = new ShareDialog((Activity) context, shareBean, shareListener,callback);
                        dialog.show();
                    }
                });
    }

    /**
     * Keeps the schema arguments given at construction and passes them to handle when execute is
     * called.
     */
    public static abstract class SchemaCallback{

        private SchemaArgs schemaArgs;

        public SchemaCallback(SchemaArgs schemaArgs){
            this.schemaArgs = schemaArgs;
        }

        public void execute(){
            handle(schemaArgs);
        }

        protected abstract void handle(SchemaArgs args);
    }
}

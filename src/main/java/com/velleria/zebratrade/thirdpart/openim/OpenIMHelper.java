/*
 * Drives the Alibaba OpenIM SDK for the app. initYWSDK runs only in the main process: it first
 * binds the custom UI classes and then sets up the environment, the early kit and the SDK. The
 * static mIMKit is the shared state. It is set by initIMKit, by login for the current app user, or
 * lazily by getIMKit, and is then used by loginIM, logout, listener registration and the
 * login-state check. The password for IM login comes from the current user's openIm field.
 */
package com.velleria.zebratrade.thirdpart.openim;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWUIPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.alibaba.tcms.env.EnvManager;
import com.alibaba.tcms.env.TcmsEnvType;
import com.alibaba.tcms.env.YWEnvManager;
import com.alibaba.tcms.env.YWEnvType;
import com.alibaba.wxlib.util.SysUtil;
import com.velleria.zebratrade.im.ImNotificationProvider;
import com.velleria.zebratrade.ui.imcore.IMActivity;
import com.velleria.zebratrade.ui.imcore.customer.InsureChattingOperation;
import com.velleria.zebratrade.ui.imcore.customer.InsureChattingUI;
import com.velleria.zebratrade.ui.imcore.customer.InsureConversationListOperation;
import com.velleria.zebratrade.ui.imcore.customer.InsureConversationListUI;
import com.velleria.zebratrade.utils.LoginUtil;

public class OpenIMHelper {


    /**
     * Used as the log tag when IM login fails.
     */
    public static final String TAG = OpenIMHelper.class.getSimpleName();
    /**
     * 用于标记 APPKEY
     */
    public static final String APP_KEY = "YOUR_OPENIM_APP_KEY"; // for OpenIM

    /**
     * 环境：线上环境/预发环境/测试环境
     */
    public static YWEnvType sEnvType = YWEnvType.ONLINE; //线上环境，开发应该使用线上环境

    /**
     * Stays null until initIMKit, login or getIMKit sets it; loginIM and logout do nothing while
     * it is null. Nothing here clears it.
     */
    private static YWIMKit mIMKit;

    public static void initYWSDK(Application application) {
        // Processes other than the main one skip all IM setup.
        if (SysUtil.isMainProcess(application)) {

            // 必须首先执行此段代码
            initCustomUI();


            // The timing covers only initOpenIM, and the cost is logged in milliseconds.
            long lStart = System.currentTimeMillis();

            Log.e("perf", "initOpenIM start");

            initOpenIM(application);

            long lCost = System.currentTimeMillis() - lStart;

            Log.e("perf", "initOpenIM cost : " + lCost);

            // SDK log output is switched off only after initialization has finished.
            YWAPI.enableSDKLogOutput(false);
        }
    }

    /**
     * Binds five customization classes to SDK pointcuts: chat UI, chat toolbar, conversation list
     * UI, conversation list toolbar and notifications.
     */
    public static void initCustomUI() {
        //设置聊天页面UI自定义扩展
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, InsureChattingUI.class);
        //设置聊天底部工具栏扩展
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, InsureChattingOperation.class);
        //设置会话列表UI自定义扩展
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, InsureConversationListUI.class);
        //设置会话列表页面底部操作栏自定义扩展
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, InsureConversationListOperation.class);
        //设置通知栏消息定制化
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, ImNotificationProvider.class);

    }

    public static void initOpenIM(Application application) {
        //IM SDK修改默认环境配置方法，请在WXAPI.init之前调用
        sEnvType = YWEnvManager.getEnv(application);

        // Uses the user id and appkey stored from an earlier IM login; if either is empty, no kit
        // is created here.
        String userid = IMAutoLoginInfoStoreUtil.getLoginUserId();

        String appkey = IMAutoLoginInfoStoreUtil.getAppkey();
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(appkey)) {
            initIMKit(userid, appkey);//提前初始化，否则会出现onCreate完成前，执行consumer中的事件导致consumer回调不能被执行
        }
        TcmsEnvType tcmsEnvType = EnvManager.getInstance().getCurrentEnvType(application);

        // YWAPI.init runs only for the ONLINE and PRE types; TEST and any other type leave the SDK
        // uninitialized.
        if (tcmsEnvType == TcmsEnvType.ONLINE || tcmsEnvType == TcmsEnvType.PRE) {//线上环境或预发环境
            YWAPI.init(application, APP_KEY);//初始化SDK
        } else if (tcmsEnvType == TcmsEnvType.TEST) {//测试环境，不做初始化
        }


        // Runs whatever the environment type is.
        ImNotificationProvider.configure();//初始化Notification定制化显示样式。
    }

    public static void initIMKit(String userid, String appkey) {
        // Replaces any existing kit; toString on a String returns it unchanged, and a null userid
        // would throw a NullPointerException.
        mIMKit = (YWIMKit) YWAPI.getIMKitInstance(userid.toString(), appkey);
    }

    public static YWIMKit getIMKit() {

        // The kit is built only once. A logged-in user's id with APP_KEY is tried first, falling
        // back to the no-argument instance if that yields null. The result is cached, so a later
        // user change needs initIMKit or login to replace it.
        if (mIMKit == null) {

            if (LoginUtil.isLogin()) {
                mIMKit = (YWIMKit) YWAPI.getIMKitInstance(LoginUtil.getCurrentUser().userId, APP_KEY);
                if (mIMKit == null) {
                    mIMKit = (YWIMKit) YWAPI.getIMKitInstance();
                }
            } else {
                mIMKit = (YWIMKit) YWAPI.getIMKitInstance();
            }


        }

        return mIMKit;
    }

    /**
     * 注册消息监听
     *
     * @param pPushListener
     */
    public static void reigstP2pPushListener(IYWP2PPushListener pPushListener) {
        // Goes through getIMKit, so a kit is created if none exists yet.
        getIMKit().getConversationService().addP2PPushListener(pPushListener);
    }

    public static void login(Context context, IMLoginCallback callback) {
        if (!LoginUtil.isLogin()) {
            callback.onFailed("您未登录，请登录后重试");
        } else {
            String uid = LoginUtil.getCurrentUser().userId;
            String pwd = LoginUtil.getCurrentUser().openIm;
            // A fresh kit is made for the current user before each login, replacing one built from
            // stored auto-login data.
            initIMKit(uid, APP_KEY);
            loginIM(uid, pwd, new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {
                    callback.onSuccess();
                }

                @Override
                public void onProgress(int arg0) {

                }

                @Override
                public void onError(int errCode, String description) {
                    // The SDK error code and description are only logged; the caller receives a
                    // fixed user-facing message.
                    YWLog.w(TAG, "登录失败 错误码：" + errCode + "  错误信息：" + description);
                    callback.onFailed("消息系统连接失败，请重新尝试");
                }
            });
        }
    }

    public static void loginIM(String userid, String password, IWxCallback callback) {
        // With no kit, the call returns without invoking the callback.
        if (mIMKit != null) {

            YWLoginParam loginParam = YWLoginParam.createLoginParam(userid, password);

            IYWLoginService loginService = mIMKit.getLoginService();


            // A new UI push listener, with an empty body, is registered on every login.
            mIMKit.registerPushListener(new IYWUIPushListener() {
                @Override
                public void onMessageComing() {
                    //有新消息来临
                }
            });
            loginService.login(loginParam, callback);

        }
    }

    public static void openIMActivity(Context context, String targetID) {
        Intent intent=new Intent(context,IMActivity.class);
        // The chat target reaches IMActivity under the extra key "targetId".
        intent.putExtra("targetId",targetID);
        context.startActivity(intent);
    }


    public static void logout() {
        // The logout result callbacks are empty, and mIMKit is kept, so getIMKit still returns the
        // same kit afterwards.
        if (mIMKit != null) {

            IYWLoginService mLoginService = mIMKit.getLoginService();

            mLoginService.logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... args) {
                }

                @Override
                public void onProgress(int i) {
                }

                @Override
                public void onError(int errCode, String description) {
                }
            });

        }
    }


    /**
     * Result callback for login; onFailed receives a message ready to show to the user.
     */
    public interface IMLoginCallback {
        void onSuccess();

        void onFailed(String error);
    }


    public static boolean isLoginIM() {
        // May create the kit through getIMKit; only the success state counts as logged in.
        YWLoginState loginState = OpenIMHelper.getIMKit().getIMCore().getLoginState();
        return loginState == YWLoginState.success;
    }


}

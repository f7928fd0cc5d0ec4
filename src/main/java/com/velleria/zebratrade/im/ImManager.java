/*
 * Drives the OpenIM chat SDK through one shared static YWIMKit. init, in the main process only,
 * binds custom UI and notification classes, reads the environment, builds a kit from saved
 * auto-login data, initializes YWAPI and hooks a push listener. login rebuilds the kit for the
 * session user and signs in. Unread changes, incoming P2P pushes and logout all post
 * "TAG_EVENT_UNREAD_COUNT_CHANGE" on the EventBus.
 */
package com.velleria.zebratrade.im;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.alibaba.tcms.env.EnvManager;
import com.alibaba.tcms.env.TcmsEnvType;
import com.alibaba.tcms.env.YWEnvManager;
import com.alibaba.tcms.env.YWEnvType;
import com.alibaba.wxlib.util.SysUtil;
import com.velleria.common.event.EventBus;
import com.velleria.zebratrade.ui.imcore.IMActivity;
import com.velleria.zebratrade.ui.imcore.customer.InsureChattingOperation;
import com.velleria.zebratrade.ui.imcore.customer.InsureChattingUI;
import com.velleria.zebratrade.ui.imcore.customer.InsureConversationListOperation;
import com.velleria.zebratrade.ui.imcore.customer.InsureConversationListUI;
import com.velleria.zebratrade.util.UserSession;

public class ImManager {
    public static final String TAG = ImManager.class.getSimpleName();
    public static YWEnvType envType = YWEnvType.ONLINE;

    /**
     * Shared by all methods; initKit replaces it, getKit fills it only when null, and nothing here
     * resets it, not even logout.
     */
    private static YWIMKit kit;

    /**
     * One fixed instance, so registerUnreadListener can remove it before adding it and repeated
     * init calls do not stack it. It ignores sender and message.
     */
    private static IYWP2PPushListener p2pPushListener = new IYWP2PPushListener() {
        @Override
        public void onPushMessage(IYWContact sender, final YWMessage message) {
            EventBus.getInstance().post("TAG_EVENT_UNREAD_COUNT_CHANGE");
        }
    };

    /**
     * 初始化IM，参数为应用上下文
     * @param application
     */
    public static void init(Application application) {

        // In any process other than the main one, init does nothing.
        if (SysUtil.isMainProcess(application)) {
            //AOP加载
            bindAdvices();

            long actionOpenIMStart = System.currentTimeMillis();
            Log.e("perf","initOpenIM start");

            initOpenIM(application);

            Log.e("perf","initOpenIM cost : " +  (System.currentTimeMillis() - actionOpenIMStart));

            //关闭IMSDK的调试日志
            YWAPI.enableSDKLogOutput(false);
        }

    }

    /**
     * Binds five SDK pointcuts: chat screen UI and logic, conversation list UI and logic, and
     * notifications. init calls this before initOpenIM.
     */
    public static void bindAdvices() {
        //绑定自定义Advice
        //绑定聊天界面ui
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, InsureChattingUI.class);
        //绑定聊天界面逻辑
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, InsureChattingOperation.class);
        //绑定会话列表ui
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, InsureConversationListUI.class);
        //绑定会话列表逻辑
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, InsureConversationListOperation.class);
        //绑定通知栏样式
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, ImNotificationProvider.class);
    }

    /**
     * Order matters: configure goes through getKit, which creates kit when it is still null, so
     * registerUnreadListener at the end finds a kit even without saved login data.
     */
    public static void initOpenIM(Application application) {

        envType = YWEnvManager.getEnv(application);

        String userId = IMAutoLoginInfoStoreUtil.getLoginUserId();
        String appkey = IMAutoLoginInfoStoreUtil.getAppkey();
        // A kit is built from the saved auto-login user and app key only when both are non-empty.
        if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appkey)) {
            initKit(userId, appkey);
        }


        TcmsEnvType type = EnvManager.getInstance().getCurrentEnvType(application);
        // YWAPI.init runs only for ONLINE and PRE; for TEST or any other type the SDK is not
        // initialized here.
        if (type == TcmsEnvType.ONLINE || type == TcmsEnvType.PRE) {
            //线上环境
            YWAPI.init(application, "YOUR_OPENIM_APPKEY");
        }
        else if (type == TcmsEnvType.TEST) {
        }

        //设置自定义通知栏提示信息
        ImNotificationProvider.configure();

        //注册消息推送监听
        registerUnreadListener();

    }

    public static void initKit(String userId, String appKey) {
        kit = (YWIMKit) YWAPI.getIMKitInstance(userId.toString(), appKey);
    }

    /** 获取初始化后的IMKit实例  */
    public static YWIMKit getKit() {
        // Created once: with a session, that user's kit for the fixed app key, falling back to the
        // parameterless instance if that is null; without a session, the parameterless instance.
        // Later session changes are not picked up here.
        if (kit == null) {
            if (UserSession.isLoggedIn()) {
                kit = (YWIMKit) YWAPI.getIMKitInstance(UserSession.getUser().userId, "YOUR_OPENIM_APPKEY");
                if (kit == null) {
                    kit = (YWIMKit) YWAPI.getIMKitInstance();
                }
            }
            else {
                kit = (YWIMKit) YWAPI.getIMKitInstance();
            }
        }
        return kit;
    }

    // 注册消息推送监听，收到消息时通知未读数变化
    private static void registerUnreadListener() {

        // Does nothing while kit is null.
        if (kit != null) {
            IYWConversationService conversationService = kit.getConversationService();
            conversationService.removeP2PPushListener(p2pPushListener);
            conversationService.addP2PPushListener(p2pPushListener);
        }

    }

    /**
     * 获取openIM登录用户身份，并登录
     * @param context
     */
    public static void login(final Context context, final LoginCallback callback) {

        // Without an app session it fails at once and never contacts the SDK.
        if (!UserSession.isLoggedIn()) {
            callback.onFailure("您未登录，请登录后重试");
        }
        else {
            String uid = UserSession.getUser().userId;
            String pwd = UserSession.getUser().openIm;
            // The session's openIm field is the OpenIM password; kit is rebuilt for this user
            // before signing in.
            initKit(uid, "YOUR_OPENIM_APPKEY");
            loginWithCredentials(uid, pwd, new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {

                    // The caller hears of success first; then another total-unread listener is
                    // added, one per successful login.
                    callback.onSuccess2();

                    //注册未读消息变化监听
                    kit.getConversationService().addTotalUnreadChangeListener(new IYWConversationUnreadChangeListener() {
                        @Override
                        public void onUnreadChange() {
                            EventBus.getInstance().post("TAG_EVENT_UNREAD_COUNT_CHANGE");
                        }
                    });

                }

                @Override
                public void onProgress(int arg0) {
                }

                @Override
                public void onError(int errCode, String description) {
                    // SDK code and text go only to the log; the caller gets a fixed message.
                    YWLog.w(TAG, "登录失败 错误码：" + errCode + "  错误信息：" + description);
                    callback.onFailure("消息系统连接失败，请重新尝试");
                }
            });

        }

    }

    /**
     * 用openIM帐号进行登录
     * @param userid
     * @param password
     * @param callback
     */
    public static void loginWithCredentials(String userid, String password, IWxCallback callback) {

        // With no kit nothing happens and callback never fires. The ImPushListener singleton is
        // registered before each attempt.
        if (kit != null) {
            YWLoginParam loginParam = YWLoginParam.createLoginParam(userid, password);
            IYWLoginService loginService = kit.getLoginService();
            kit.registerPushListener(ImPushListener.getInstance());
            loginService.login(loginParam, callback);
        }

    }

    /**
     * Empty, so arrivals forwarded by ImPushListener have no effect.
     */
    static void handleMessageComing() {
    }

    /**
     * 打开与指定用户的聊天窗口
     * @param context
     */
    public static void openChat(Context context, String targetID) {

        // The "targetId" extra matches the key ImNotificationProvider sets; context should be an
        // Activity, since no FLAG_ACTIVITY_NEW_TASK is added.
        Intent intent = new Intent(context, IMActivity.class);
        intent.putExtra("targetId", targetID);
        context.startActivity(intent);

    }

    // 注销IM登录
    public static void logout() {

        // No-op without a kit; on success the unread event is posted, and errors are ignored.
        if(kit != null){
            IYWLoginService mLoginService = kit.getLoginService();
            mLoginService.logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {
                    EventBus.getInstance().post("TAG_EVENT_UNREAD_COUNT_CHANGE");
                }

                @Override
                public void onProgress(int arg0) {

                }

                @Override
                public void onError(int errcode, String errmsg) {

                }
            });
        }
    }

    //判断IM是否已登录
    public static boolean isLoggedIn() {
        // Uses getKit, so it may create a kit as a side effect.
        return getKit().getIMCore().getLoginState() == YWLoginState.success;
    }
    public interface LoginCallback {
        void onSuccess2();
        void onFailure(String error);
    }

}

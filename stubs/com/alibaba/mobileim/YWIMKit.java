// Stand-in for OpenIM's YWIMKit: one account's IM kit on the in-memory OpenIM server stand-in
// (OpenIMServer): its login service and state, its conversation service, push listeners, the message
// notification it posts (shaped by the app's IMNotification advice), and the kit's screens:
// getConversationFragment() (a list of conversations) and getChattingFragment(target, appKey)
// (a chat with one user: message list, input, send button).
package com.alibaba.mobileim;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.kit.conversation.ConversationListFragment;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMKit {
    private static final String CHANNEL_ID = "openim_message";

    private final String userId;
    private final String appKey;
    private final YWIMCore core;
    private final IYWLoginService loginService;
    private final IYWConversationService conversationService;
    private final List<IYWUIPushListener> pushListeners = new CopyOnWriteArrayList<IYWUIPushListener>();
    private volatile boolean enableNotification = true;
    private volatile String appName;
    private volatile int resId;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        this.core = new YWIMCore(userId);
        this.loginService = new IYWLoginService(this);
        this.conversationService = new IYWConversationService(userId, core);
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public void registerPushListener(IYWUIPushListener listener) {
        if (listener != null && !pushListeners.contains(listener)) {
            pushListeners.add(listener);
        }
    }

    public void setEnableNotification(boolean enable) {
        this.enableNotification = enable;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /** Small icon of the message notification. */
    public void setResId(int resId) {
        this.resId = resId;
    }

    public Fragment getConversationFragment() {
        return ConversationListFragment.newInstance(userId, appKey);
    }

    /** The chat of this kit's account with targetUserId (of the app with targetAppKey). */
    public Fragment getChattingFragment(String targetUserId, String targetAppKey) {
        return ChattingFragment.newInstance(userId, appKey, targetUserId);
    }

    /** Server side, on the main thread: this account's conversations or unread count changed. */
    void onConversationsChanged(boolean unreadChanged) {
        if (unreadChanged && core.getLoginState() == YWLoginState.success) {
            conversationService.fireUnreadChange();
        }
        conversationService.fireUpdated();
    }

    /** Server side, on the main thread: a message from another user came for this account. */
    void onMessageArrived(String fromUserId, YWMessage message, YWConversation conversation) {
        if (core.getLoginState() != YWLoginState.success) {
            return;
        }
        conversationService.firePush(
                ((YWP2PConversationBody) conversation.getConversationBody()).getContact(), message);
        for (IYWUIPushListener l : pushListeners) {
            l.onMessageComing();
        }
        conversationService.fireUnreadChange();
        conversationService.fireUpdated();
        if (!fromUserId.equals(OpenIMServer.getOpenChat(userId))) {
            notifyMessage(fromUserId, message, conversation);
        }
    }

    private void notifyMessage(String fromUserId, YWMessage message, YWConversation conversation) {
        Application app = YWAPI.getApplication();
        if (app == null || !enableNotification) {
            return;
        }
        IMNotification advice = AdviceBinder.getAdvice(PointCutEnum.NOTIFICATION_POINTCUT, IMNotification.class);
        if (advice != null && advice.needQuiet(conversation, message)) {
            return;
        }
        int total = conversationService.getAllUnreadCount();
        Intent intent = advice == null ? null : advice.getCustomNotificationIntent(conversation, message, total);
        if (intent == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(app, CHANNEL_ID);
        } else {
            b = new Notification.Builder(app);
        }
        String text = message.getSubType() == YWMessage.SUB_MSG_TYPE.IM_TEXT
                ? message.getMessageBody().getContent() : "[消息]";
        int defaults = 0;
        if (advice == null || advice.needSound(conversation, message)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (advice == null || advice.needVibrator(conversation, message)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        b.setSmallIcon(resId != 0 ? resId : android.R.drawable.stat_notify_chat)
                .setContentTitle(appName != null ? appName : fromUserId)
                .setContentText(fromUserId + ": " + text)
                .setNumber(total)
                .setDefaults(defaults)
                .setAutoCancel(true);
        if (intent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
            b.setContentIntent(PendingIntent.getActivity(app, fromUserId.hashCode(), intent, flags));
        }
        nm.notify(fromUserId.hashCode(), b.build());
    }
}

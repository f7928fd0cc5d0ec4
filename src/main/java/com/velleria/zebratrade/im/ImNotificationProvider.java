/*
 * Supplies notification behavior for incoming IM messages, bound to the SDK's notification
 * pointcut by ImManager.bindAdvices. The need* hooks return fixed flags: no quiet mode, vibration
 * and sound on. getCustomNotificationIntent opens IMActivity, naming the chat partner for P2P
 * conversations. configure turns notifications on for the current kit.
 */
package com.velleria.zebratrade.im;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.ui.imcore.IMActivity;

public class ImNotificationProvider extends IMNotification {

    /**
     * Static and never changed in this class, so every instance answers the same for every
     * message.
     */
    private static boolean quiet = false;
    private static boolean vibrate = true;
    private static boolean sound = true;

    public static void configure() {

        // getKit may create the kit here; with a null kit nothing is configured.
        YWIMKit kit = ImManager.getKit();

        if (kit != null) {
            kit.setEnableNotification(true);
            kit.setAppName("示例应用");
            kit.setResId(R.drawable.aliwx_notification_bg);
        }

    }

    @Override
    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return quiet;
    }

    @Override
    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return vibrate;
    }

    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        return sound;
    }

    protected ImNotificationProvider() {
        super(null);
    }

    @Override
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int totalUnReadCount) {

        Intent intent = new Intent(InsureApplication.getAppContext(), IMActivity.class);

        // Only P2P conversations carry a targetId extra; other types open IMActivity with no
        // target. The body cast relies on this type check.
        if (conversation.getConversationType() == YWConversationType.P2P) {
            IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
            String targetID = contact.getUserId();
            intent.putExtra("targetId", targetID);
        }

        return intent;

    }

}

/*
 * Handles peer-to-peer push messages by reading each message's text, preferring the body's extra
 * data. When no extra data is present, it uses the content and stores it as extra data, so later
 * reads find it there.
 */
package com.velleria.zebratrade.thirdpart.openim;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.velleria.common.util.StringUtils;

public class P2PMessageFilterListener implements IYWP2PPushListener {
    private static YWConversation ywConversation;

    @Override
    public void onPushMessage(final IYWContact iywContact, final YWMessage msg) {
        String message;
        try {
            // Extra data is cast to String; any exception, such as a failed cast, leaves the
            // message empty.
            if (msg.getMessageBody().getExtraData() != null) {
                message = (String) msg.getMessageBody().getExtraData();
            } else {
                message = msg.getMessageBody().getContent();
                msg.getMessageBody().setExtraData(message);
            }
        } catch (Exception e) {
            message = "";
        }
        if (StringUtils.isBlank(message)) {

        }
    }
}

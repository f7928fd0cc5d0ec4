// Stand-in for OpenIM's YWMessage: one message of a conversation, kept by the in-memory OpenIM
// server stand-in (com.alibaba.mobileim.OpenIMServer).
package com.alibaba.mobileim.conversation;

public class YWMessage {

    /** Message kinds: plain text, or a custom message whose content the app's advice draws. */
    public interface SUB_MSG_TYPE {
        int IM_TEXT = 0;
        int IM_P2P_CUS = 66;
    }

    private final long msgId;
    private final String authorUserId;
    private final int subType;
    private final long time;
    private final YWMessageBody body;

    public YWMessage(long msgId, String authorUserId, int subType, String content, long time) {
        this.msgId = msgId;
        this.authorUserId = authorUserId;
        this.subType = subType;
        this.time = time;
        this.body = new YWMessageBody(content);
    }

    public long getMsgId() {
        return msgId;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public int getSubType() {
        return subType;
    }

    public long getTime() {
        return time;
    }

    public YWMessageBody getMessageBody() {
        return body;
    }
}

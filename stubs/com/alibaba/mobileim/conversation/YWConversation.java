// Stand-in for OpenIM's YWConversation: one account's one-to-one conversation with another user,
// as the in-memory OpenIM server stand-in (com.alibaba.mobileim.OpenIMServer) keeps it: its messages
// in order and how many of them the account has not read.
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {
    private final String ownerUserId;
    private final String peerUserId;
    private final YWP2PConversationBody body;
    private final List<YWMessage> messages = new ArrayList<YWMessage>();
    private int unreadCount;

    public YWConversation(String ownerUserId, String peerUserId) {
        this.ownerUserId = ownerUserId;
        this.peerUserId = peerUserId;
        this.body = new YWP2PConversationBody(peerUserId);
    }

    public String getConversationId() {
        return "p2p" + peerUserId;
    }

    public YWConversationType getConversationType() {
        return YWConversationType.P2P;
    }

    public YWConversationBody getConversationBody() {
        return body;
    }

    /** The account this conversation belongs to. */
    public String getOwnerUserId() {
        return ownerUserId;
    }

    public synchronized int getUnreadCount() {
        return unreadCount;
    }

    /** The newest message, or null when there is none. */
    public synchronized YWMessage getLastestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized long getLatestTime() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getTime();
    }

    /** The messages, oldest first (a copy). */
    public synchronized List<YWMessage> getMessages() {
        return new ArrayList<YWMessage>(messages);
    }

    /** Server side: stores a message; one from the other user counts as unread. */
    public synchronized void addMessage(YWMessage message) {
        messages.add(message);
        if (!ownerUserId.equals(message.getAuthorUserId())) {
            unreadCount++;
        }
    }

    /** Server side: marks all read; true when the unread count changed. */
    public synchronized boolean markRead() {
        boolean changed = unreadCount != 0;
        unreadCount = 0;
        return changed;
    }
}

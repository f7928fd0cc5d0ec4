// Stand-in for OpenIM's IYWConversationService: one kit's view of its account's conversations on
// the in-memory OpenIM server stand-in (com.alibaba.mobileim.OpenIMServer), and the listeners that
// hear of arriving messages, unread changes and conversation changes (called on the main thread).
// While the account is not logged in it shows no conversations.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.OpenIMServer;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IYWConversationService {
    private final String userId;
    private final YWIMCore core;
    private final List<IYWP2PPushListener> pushListeners = new CopyOnWriteArrayList<IYWP2PPushListener>();
    private final List<IYWConversationUnreadChangeListener> unreadListeners =
            new CopyOnWriteArrayList<IYWConversationUnreadChangeListener>();
    private final List<IYWConversationListener> conversationListeners =
            new CopyOnWriteArrayList<IYWConversationListener>();

    public IYWConversationService(String userId, YWIMCore core) {
        this.userId = userId;
        this.core = core;
    }

    public void addP2PPushListener(IYWP2PPushListener listener) {
        if (listener != null && !pushListeners.contains(listener)) {
            pushListeners.add(listener);
        }
    }

    public void removeP2PPushListener(IYWP2PPushListener listener) {
        pushListeners.remove(listener);
    }

    public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        if (listener != null && !unreadListeners.contains(listener)) {
            unreadListeners.add(listener);
        }
    }

    public void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        unreadListeners.remove(listener);
    }

    public void addConversationListener(IYWConversationListener listener) {
        if (listener != null && !conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(IYWConversationListener listener) {
        conversationListeners.remove(listener);
    }

    /** The account's conversations, newest first (none while logged out). */
    public List<YWConversation> getConversationList() {
        if (!loggedIn()) {
            return Collections.emptyList();
        }
        return OpenIMServer.conversations(userId);
    }

    /** Unread messages over all conversations (0 while logged out). */
    public int getAllUnreadCount() {
        return loggedIn() ? OpenIMServer.unreadCount(userId) : 0;
    }

    /** The conversation with that user, or null when there is none. */
    public YWConversation getConversationByUserId(String peerUserId) {
        return OpenIMServer.findConversation(userId, peerUserId);
    }

    public void markReaded(YWConversation conversation) {
        OpenIMServer.markRead(userId,
                ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId());
    }

    /** Server side: a message came from another user. */
    public void firePush(IYWContact sender, YWMessage message) {
        for (IYWP2PPushListener l : pushListeners) {
            l.onPushMessage(sender, message);
        }
    }

    /** Server side: the total unread count changed. */
    public void fireUnreadChange() {
        for (IYWConversationUnreadChangeListener l : unreadListeners) {
            l.onUnreadChange();
        }
    }

    /** Server side: the conversations changed. */
    public void fireUpdated() {
        for (IYWConversationListener l : conversationListeners) {
            l.onItemUpdated();
        }
    }

    private boolean loggedIn() {
        return core.getLoginState() == YWLoginState.success;
    }
}

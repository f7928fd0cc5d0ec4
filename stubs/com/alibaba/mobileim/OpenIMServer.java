// Stand-in for the OpenIM chat server (part of the OpenIM SDK stand-in, com.alibaba.mobileim): it keeps,
// in memory for the process, the IM accounts, each account's one-to-one conversations and their
// messages. A message from A to B is stored in both accounts' conversations, counts as unread for B,
// and reaches B's logged-in kits on the main thread: P2P push listeners, UI push listeners, total
// unread listeners, the kit's screens, and a system notification.
// Entry points for a run: sendText/sendCustom (a message from another user), conversations(userId),
// unreadCount(userId), addUser, reset() (forget everything between tests).
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OpenIMServer {
    public static final int ERROR_EMPTY_ACCOUNT = 1;
    public static final int ERROR_WRONG_PASSWORD = 2;
    public static final int ERROR_WRONG_KIT = 3;

    private static final Map<String, String> PASSWORDS = new HashMap<String, String>();
    private static final Map<String, Map<String, YWConversation>> CONVERSATIONS =
            new HashMap<String, Map<String, YWConversation>>();
    private static final Map<String, String> OPEN_CHATS = new HashMap<String, String>();
    private static long nextMsgId = 1;

    /** Forgets all accounts, conversations, messages and kits. */
    public static void reset() {
        synchronized (OpenIMServer.class) {
            PASSWORDS.clear();
            CONVERSATIONS.clear();
            OPEN_CHATS.clear();
            nextMsgId = 1;
        }
        YWAPI.resetKits();
    }

    /** Creates (or re-keys) an account, as the app's backend does when it opens one. */
    public static synchronized void addUser(String userId, String password) {
        PASSWORDS.put(userId, password == null ? "" : password);
    }

    /**
     * Checks a login: 0 when it is accepted, else an ERROR_ code. An account not seen before is
     * opened with the password it first logs in with.
     */
    static synchronized int checkLogin(String userId, String password) {
        if (userId == null || userId.length() == 0) {
            return ERROR_EMPTY_ACCOUNT;
        }
        String pwd = password == null ? "" : password;
        String known = PASSWORDS.get(userId);
        if (known == null) {
            PASSWORDS.put(userId, pwd);
            return 0;
        }
        return known.equals(pwd) ? 0 : ERROR_WRONG_PASSWORD;
    }

    /** A text message from one user to another. */
    public static YWMessage sendText(String fromUserId, String toUserId, String text) {
        return send(fromUserId, toUserId, YWMessage.SUB_MSG_TYPE.IM_TEXT, text);
    }

    /** A custom message (its content is the JSON the app's chatting advice draws as a card). */
    public static YWMessage sendCustom(String fromUserId, String toUserId, String content) {
        return send(fromUserId, toUserId, YWMessage.SUB_MSG_TYPE.IM_P2P_CUS, content);
    }

    private static YWMessage send(final String from, final String to, int subType, String content) {
        final YWMessage received;
        final YWConversation toConversation;
        YWMessage sent;
        synchronized (OpenIMServer.class) {
            long id = nextMsgId++;
            long time = System.currentTimeMillis();
            sent = new YWMessage(id, from, subType, content, time);
            conversation(from, to).addMessage(sent);
            if (from.equals(to)) {
                received = null;
                toConversation = null;
            } else {
                received = new YWMessage(id, from, subType, content, time);
                toConversation = conversation(to, from);
                toConversation.addMessage(received);
                if (from.equals(OPEN_CHATS.get(to))) {
                    toConversation.markRead();
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (YWIMKit kit : YWAPI.kitsOf(from)) {
                    kit.onConversationsChanged(false);
                }
                if (received != null) {
                    for (YWIMKit kit : YWAPI.kitsOf(to)) {
                        kit.onMessageArrived(from, received, toConversation);
                    }
                }
            }
        });
        return sent;
    }

    /** The conversation of an account with another user, made when there is none yet. */
    public static synchronized YWConversation conversation(String ownerUserId, String peerUserId) {
        Map<String, YWConversation> mine = CONVERSATIONS.get(ownerUserId);
        if (mine == null) {
            mine = new LinkedHashMap<String, YWConversation>();
            CONVERSATIONS.put(ownerUserId, mine);
        }
        YWConversation c = mine.get(peerUserId);
        if (c == null) {
            c = new YWConversation(ownerUserId, peerUserId);
            mine.put(peerUserId, c);
        }
        return c;
    }

    /** The conversation of an account with another user, or null. */
    public static synchronized YWConversation findConversation(String ownerUserId, String peerUserId) {
        Map<String, YWConversation> mine = CONVERSATIONS.get(ownerUserId);
        return mine == null ? null : mine.get(peerUserId);
    }

    /** An account's conversations that hold messages, newest first. */
    public static synchronized List<YWConversation> conversations(String ownerUserId) {
        List<YWConversation> list = new ArrayList<YWConversation>();
        Map<String, YWConversation> mine = CONVERSATIONS.get(ownerUserId);
        if (mine != null) {
            for (YWConversation c : mine.values()) {
                if (c.getLastestMessage() != null) {
                    list.add(c);
                }
            }
        }
        Collections.sort(list, new Comparator<YWConversation>() {
            @Override
            public int compare(YWConversation a, YWConversation b) {
                long d = b.getLatestTime() - a.getLatestTime();
                return d > 0 ? 1 : d < 0 ? -1 : 0;
            }
        });
        return list;
    }

    /** An account's unread messages over all its conversations. */
    public static synchronized int unreadCount(String ownerUserId) {
        int n = 0;
        Map<String, YWConversation> mine = CONVERSATIONS.get(ownerUserId);
        if (mine != null) {
            for (YWConversation c : mine.values()) {
                n += c.getUnreadCount();
            }
        }
        return n;
    }

    /** Marks an account's conversation with another user read; its kits hear of the change. */
    public static void markRead(final String ownerUserId, String peerUserId) {
        boolean changed;
        synchronized (OpenIMServer.class) {
            YWConversation c = findConversation(ownerUserId, peerUserId);
            changed = c != null && c.markRead();
        }
        if (changed) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (YWIMKit kit : YWAPI.kitsOf(ownerUserId)) {
                        kit.onConversationsChanged(true);
                    }
                }
            });
        }
    }

    /** Which chat an account has on screen (null: none); its messages are read as they come. */
    public static synchronized void setOpenChat(String ownerUserId, String peerUserId) {
        if (peerUserId == null) {
            OPEN_CHATS.remove(ownerUserId);
        } else {
            OPEN_CHATS.put(ownerUserId, peerUserId);
        }
    }

    public static synchronized String getOpenChat(String ownerUserId) {
        return OPEN_CHATS.get(ownerUserId);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

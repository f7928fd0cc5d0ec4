// Stand-in for OpenIM's IYWConversationUnreadChangeListener: told when the account's total unread
// count changes.
package com.alibaba.mobileim.conversation;

public interface IYWConversationUnreadChangeListener {
    void onUnreadChange();
}

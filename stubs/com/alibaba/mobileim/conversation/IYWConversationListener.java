// Stand-in for OpenIM's IYWConversationListener: told when the account's conversations change
// (a message came or was sent, one was read); the kit's conversation and chatting screens use it.
package com.alibaba.mobileim.conversation;

public interface IYWConversationListener {
    void onItemUpdated();
}

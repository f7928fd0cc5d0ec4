// Stand-in for OpenIM's YWConversationBody: what a conversation is with.
package com.alibaba.mobileim.conversation;

public class YWConversationBody {
}

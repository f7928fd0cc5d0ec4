// Stand-in for OpenIM's YWConversationType: the kinds of conversation (this stand-in keeps P2P ones).
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P, Tribe, Custom
}

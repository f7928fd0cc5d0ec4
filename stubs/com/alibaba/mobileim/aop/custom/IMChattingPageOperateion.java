// Stand-in for OpenIM's aop IMChattingPageOperateion: the advice of the chatting screen's behaviour.
// The kit's chatting screen (kit.chat.ChattingFragment) asks it for the view of each custom message
// (getCustomMessageViewWithoutHead, then getCustomMessageView; null = the kit draws the text), for a
// message to send when a chat opens, and tells it of message clicks. Defaults leave all to the kit.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.GoodsInfo;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

public class IMChattingPageOperateion {
    protected final Pointcut pointcut;

    public IMChattingPageOperateion(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        return false;
    }

    public GoodsInfo getGoodsInfoFromUrl(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        return null;
    }

    public View getCustomUrlView(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        return null;
    }

    public String messageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        return null;
    }

    public View getCustomMessageViewWithoutHead(Fragment fragment, YWMessage message, YWConversation conversation) {
        return null;
    }

    public List<ReplyBarItem> getReplybarItems(Fragment fragment, YWConversation conversation) {
        return null;
    }

    public void onReplyBarItemClick(Fragment fragment, ReplyBarItem item, YWConversation conversation) {
    }

    public int getFastReplyResId(YWConversation conversation) {
        return 0;
    }

    public boolean onFastReplyClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public int getRecordResId(YWConversation conversation) {
        return 0;
    }

    public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public boolean useInCallMode(Fragment fragment, YWMessage message) {
        return false;
    }

    public View getCustomMessageView(Fragment fragment, YWMessage message) {
        return null;
    }

    public void onCustomMessageClick(Fragment fragment, YWMessage message) {
    }

    public void onCustomMessageLongClick(Fragment fragment, YWMessage message) {
    }

    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        return false;
    }
}

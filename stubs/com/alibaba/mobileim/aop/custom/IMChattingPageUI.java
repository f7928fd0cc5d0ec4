// Stand-in for OpenIM's aop IMChattingPageUI: the advice of the chatting screen's look; the kit's
// chatting screen asks it for a title view (null = the kit's own title: the other user's id) and
// whether to hide the title.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public class IMChattingPageUI {
    protected final Pointcut pointcut;

    public IMChattingPageUI(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }

    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        return false;
    }
}

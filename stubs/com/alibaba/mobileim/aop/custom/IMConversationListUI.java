// Stand-in for OpenIM's aop IMConversationListUI: the advice of the conversation list's look; the
// kit's list asks it for a title view (null = the kit's "消息"), whether to hide the title, and a view
// for an empty list (null = the kit's "暂无消息").
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;

public class IMConversationListUI {
    protected final Pointcut pointcut;

    public IMConversationListUI(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        return null;
    }

    public boolean needHideTitleView(Fragment fragment) {
        return false;
    }

    public View getCustomEmptyViewInConversationUI(Context context) {
        return null;
    }
}

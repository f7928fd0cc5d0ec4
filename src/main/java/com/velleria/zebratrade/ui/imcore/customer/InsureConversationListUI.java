/*
 * Subclass with only a constructor that hands the Pointcut to IMConversationListUI. @Keep stops
 * code shrinking from removing or renaming it.
 */
package com.velleria.zebratrade.ui.imcore.customer;

import android.support.annotation.Keep;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;

/**
 * 会话列表UI的定制入口，由 ImManager 绑定；目前沿用聊天组件的默认界面
 */
@Keep
public class InsureConversationListUI extends IMConversationListUI {

    public InsureConversationListUI(Pointcut pointcut) {
        super(pointcut);
    }
}

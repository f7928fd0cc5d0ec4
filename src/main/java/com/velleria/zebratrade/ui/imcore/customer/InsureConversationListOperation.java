/*
 * Subclass with only a constructor that hands the Pointcut to IMConversationListOperation. @Keep
 * stops code shrinking from removing or renaming it.
 */
package com.velleria.zebratrade.ui.imcore.customer;

import android.support.annotation.Keep;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;

/**
 * 会话列表操作的定制入口，由 ImManager 绑定；点击会话沿用聊天组件的默认处理
 */
@Keep
public class InsureConversationListOperation extends IMConversationListOperation {

    public InsureConversationListOperation(Pointcut pointcut) {
        super(pointcut);
    }
}

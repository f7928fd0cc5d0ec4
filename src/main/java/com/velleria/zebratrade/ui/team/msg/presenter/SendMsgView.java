/*
 * View contract for sending: BaseView2 plus a callback fired after a send succeeds.
 */
package com.velleria.zebratrade.ui.team.msg.presenter;

import com.velleria.zebratrade.data.base.BaseView2;

public interface SendMsgView  extends BaseView2 {
    void onMessageSent();
}

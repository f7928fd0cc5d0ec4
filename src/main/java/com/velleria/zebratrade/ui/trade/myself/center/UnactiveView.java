/*
 * View that receives the invite summary; hideLoading and showError are inherited through
 * BaseView2.
 */
package com.velleria.zebratrade.ui.trade.myself.center;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.invite.InviteSummary;

public interface UnactiveView extends BaseView2 {
    void showInviteSummary(InviteSummary summary);
}

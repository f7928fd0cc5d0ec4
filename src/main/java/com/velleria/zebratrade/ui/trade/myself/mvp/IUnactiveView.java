/*
 * View contract that receives the InviteSummary from UnactiveMoneyPresenter; errors arrive through
 * IView's onError.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

import com.velleria.zebratrade.data.entities.invite.InviteSummary;
import com.velleria.zebratrade.ui.support.IView;

public interface IUnactiveView extends IView {

    void onDataLoad(InviteSummary inviteSummary);
}

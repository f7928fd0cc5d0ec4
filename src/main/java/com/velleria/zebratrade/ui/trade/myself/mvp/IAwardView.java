/*
 * View contract that receives the MoneyBean from AwardPresenter; errors arrive through IView's
 * onError.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

import com.velleria.zebratrade.data.entities.MoneyBean;
import com.velleria.zebratrade.ui.support.IView;

public interface IAwardView extends IView {

    void onDataLoaded(MoneyBean money);

}

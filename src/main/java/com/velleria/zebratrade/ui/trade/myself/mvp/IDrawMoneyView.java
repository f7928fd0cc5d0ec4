/*
 * View contract that DrawMoneyPresenter notifies when a withdrawal succeeds; failures use IView's
 * onError.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

import com.velleria.zebratrade.ui.support.IView;

public interface IDrawMoneyView extends IView {

    void onMoneyDrawed();

}

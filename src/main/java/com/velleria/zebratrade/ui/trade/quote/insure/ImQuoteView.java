/*
 * Screen contract for ImQuotePresenter: shows the loaded order price and confirms a successful
 * send, with errors arriving through ErrorCallback.
 */
package com.velleria.zebratrade.ui.trade.quote.insure;

import com.velleria.zebratrade.data.entities.OrderPrice4Display;
import com.velleria.zebratrade.ui.base.ErrorCallback;

public interface ImQuoteView extends ErrorCallback{

    void showOrderPrice(OrderPrice4Display orderPrice);

    void showCommitSuccess();
}

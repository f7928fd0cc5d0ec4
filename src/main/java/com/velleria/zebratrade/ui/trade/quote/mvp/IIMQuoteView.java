/*
 * Callbacks the IM quote presenter uses to report a loaded quote price and a successful offer.
 */
package com.velleria.zebratrade.ui.trade.quote.mvp;

import com.velleria.zebratrade.data.entities.OrderPrice4Display;
import com.velleria.zebratrade.ui.support.IView;

public interface IIMQuoteView extends IView {

    void onOfferSuccess();

    void onQuotePriceLoaded(OrderPrice4Display quotePrice);
}

/*
 * Callback that QuoteCommitPresenter invokes once a car model save succeeds.
 */
package com.velleria.zebratrade.ui.trade.quote.insure;

import com.velleria.zebratrade.data.base.BaseView2;

public interface CommitView extends BaseView2 {
    void showCommitSuccess();
}

/*
 * Callbacks the presenter calls on the main thread: a combo list to display, and success notices
 * for both commit paths.
 */
package com.velleria.zebratrade.ui.trade.insurecombo.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.InsureComboVO;

import java.util.List;

public interface InsureComboView extends BaseView2 {
    public void showCombos(List<InsureComboVO> list);

    void onCommitSuccess();

    void onCommitBatchSuccess();
}

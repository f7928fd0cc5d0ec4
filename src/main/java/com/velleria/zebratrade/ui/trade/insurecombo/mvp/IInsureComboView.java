/*
 * Declares the view callbacks the combo presenter drives: one renders a fetched combo list, the
 * other follows a successful submission.
 */
package com.velleria.zebratrade.ui.trade.insurecombo.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.InsureComboVO;

import java.util.List;

public interface IInsureComboView extends ILCEView {
    void showInsureComboList(List<InsureComboVO> comboVOList);

    void showInsureCompany();
}

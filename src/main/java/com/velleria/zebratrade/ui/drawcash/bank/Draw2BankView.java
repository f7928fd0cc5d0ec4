/*
 * Callbacks that Draw2BankPresenter invokes to show the withdraw page, the bank card details, the
 * unbound-card prompt and the submit result. showLoading and hideLoading, which the presenter also
 * calls, come from the base interfaces.
 */
package com.velleria.zebratrade.ui.drawcash.bank;

import com.velleria.zebratrade.data.base.BaseView;
import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.drawcash.BankInfo;
import com.velleria.zebratrade.data.entities.drawcash.DrawMoneyPageInfo;
import com.velleria.zebratrade.data.http.Result;

public interface Draw2BankView extends BaseView ,BaseView2{

    /**
     * 展示绑定银行卡页面
     */
    void showBankNotBound();

    /**
     * 显示绑定银行卡页面
     * @param info
     */
    void showDrawPage(DrawMoneyPageInfo info);

    /**
     * 显示银行卡的信息
     */
    void showBankInfo(BankInfo bankInfo,boolean isSubmit);

    /**
     * 显示提交结果
     * @param result
     */
    void showSubmitResult(Result result);
}

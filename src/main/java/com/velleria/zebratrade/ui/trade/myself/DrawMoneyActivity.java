/*
 * Withdrawal screen: it shows the balance passed in the launching intent, pre-fills the account
 * and name saved by the last attempt, checks the form on confirm and hands the request to
 * DrawMoneyPresenter. The presenter reports back through the DrawMoneyView callbacks, which close
 * the screen with RESULT_OK on success or toast the message on error. The presenter is
 * unsubscribed in onDestroy.
 */
package com.velleria.zebratrade.ui.trade.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.util.MoneyUtil;
import com.velleria.common.util.PrefUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.ui.trade.myself.center.DrawMoneyPresenter;
import com.velleria.zebratrade.ui.trade.myself.center.DrawMoneyView;
import com.velleria.zebratrade.ui.widget.ClearDigitEditText;
import com.velleria.zebratrade.ui.widget.ClearEditText;

public class DrawMoneyActivity extends BaseActivity implements DrawMoneyView {
    @BindView(R.id.label_money)
    TextView money;
    @BindView(R.id.input_money)
    ClearDigitEditText amount;
    @BindView(R.id.input_account)
    ClearEditText account;
    @BindView(R.id.input_realName)
    ClearEditText realName;
    @BindView(R.id.btn_confirm)
    Button confirm;

    private DrawMoneyPresenter presenter;
    /**
     * Balance from the launching intent, shown through formatCent; it is 0 when the intent or
     * extra is missing, and it is the upper bound for the amount.
     */
    private long leftMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_money);

        initToolbar();
        setToolbarTitleWithColor(R.string.draw_money, R.color.custom_title_text);

        // Must follow setContentView and precede loadLeftMoney and bindListeners, which use the
        // bound views.
        ButterKnife.bind(this);

        presenter = new DrawMoneyPresenter(this);

        loadLeftMoney();

        bindListeners();
    }

    private void bindListeners() {
        confirm.setOnClickListener(this::submitWithdraw);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: amount empty or above
     * leftMoney, then empty account, then empty name. Example: with leftMoney 5000, any input that
     * parseMoney turns into more than 5000 is rejected.
     */
    private void submitWithdraw(View view) {
        String moneyStr = amount.getText().toString();

        if (StringUtils.isEmpty(moneyStr) || MoneyUtil.parseMoney(moneyStr) > leftMoney) {
            ToastHelper.showToast(this, "请输入正确的金额");
            return;
        }

        String accountStr = account.getText().toString();
        if (StringUtils.isEmpty(accountStr)) {
            ToastHelper.showToast(this, "请输入提现账号");
            return;
        }
        String realNameStr = realName.getText().toString();
        if (StringUtils.isEmpty(realNameStr)) {
            ToastHelper.showToast(this, "请输入姓名");
            return;
        }

        // Saved before submitting, so the next visit pre-fills these fields even if the request
        // fails.
        PrefUtils.put(this, "alipayAccount", accountStr);
        PrefUtils.put(this, "alipayAccountName", realNameStr);

        presenter.submitWithdraw(accountStr, realNameStr, MoneyUtil.parseMoney(moneyStr));
    }

    private void loadLeftMoney() {
        Intent intent = getIntent();
        // Without an intent, leftMoney stays 0, the balance label and hint are not set, and no
        // fields are pre-filled.
        if (intent != null) {
            leftMoney = intent.getLongExtra("leftMoney", 0);
            money.setText(MoneyUtil.formatCent(leftMoney));
            amount.setHint("最多可输入" + MoneyUtil.formatCent(leftMoney));

            String accountStr = (String) PrefUtils.get(this, "alipayAccount", "");
            if (StringUtils.isNotEmpty(accountStr)) {
                account.setText(accountStr);
            }

            String realNameStr = (String) PrefUtils.get(this, "alipayAccountName", "");
            if (StringUtils.isNotEmpty(realNameStr)) {
                realName.setText(realNameStr);
            }
        }
    }

    @Override
    public void onDrawSuccess() {
        Intent intent = new Intent();
        // The empty result intent only carries RESULT_OK back to the caller.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onError(int event, String message) {
        ToastHelper.showToast(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Relies on onCreate having created the presenter.
        presenter.unsubscribe();
    }
}

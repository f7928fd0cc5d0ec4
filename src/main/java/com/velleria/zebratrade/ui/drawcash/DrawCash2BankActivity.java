/*
 * Withdraws balance to a bank card. It loads the saved card through Draw2BankPresenter, spaces the
 * card number as it is typed, lets the user pick the card's area, and checks the form before
 * showing a confirm dialog. The presenter answers through the Draw2BankView methods here:
 * showDrawPage fills the form, showBankInfo sets the logo and, on submit, runs the checks, and
 * showSubmitResult opens DrawCashStatusActivity or shows the error.
 */
package com.velleria.zebratrade.ui.drawcash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velleria.common.util.DensityUtil;
import com.velleria.common.util.MoneyUtil;
import com.velleria.common.util.ScreenUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.drawcash.BankInfo;
import com.velleria.zebratrade.data.entities.drawcash.DrawMoneyPageInfo;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.ui.drawcash.bank.Draw2BankPresenter;
import com.velleria.zebratrade.ui.drawcash.bank.Draw2BankView;
import com.velleria.zebratrade.ui.widget.ClearEditText;
import com.velleria.zebratrade.ui.widget.dialogs.ConfirmDrawCashDialog;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.ui.widget.wheel.widget.views.AreaPicker;

/**
 * 提现至银行卡界面
 */
public class DrawCash2BankActivity extends BaseActivity implements Draw2BankView {

    @BindView(R.id.et_bank_num)
    ClearEditText bankNum;
    @BindView(R.id.iv_bank_logo)
    ImageView bankLogo;
    @BindView(R.id.et_bank_location)
    TextView bankLocation;

    @BindView(R.id.et_card_name)
    ClearEditText cardOwnerName;
    @BindView(R.id.et_cash_money_bank)
    ClearEditText cashMoney;

    private View rootView;
    private AreaPicker areaPicker;
    private Draw2BankPresenter presenter;
    private String bankName;
    /**
     * The balance passed to start(), in the units MoneyUtil.parseMoney returns; it caps the amount
     * and is lowered after a successful submit.
     */
    private long balance = 0;
    private DialogHelper tipDialog;

    private View.OnClickListener emptyClickListener = EmptyClickListener.getInstance();

    static void onEmptyClick(View view) {

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is kept because clickCheckProviceAndCity anchors the area picker popup to it.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_draw_cash2_bank, null);
        setContentView(rootView);
        initToolbar();
        setToolbarTitleWithColor(R.string.draw_money, R.color.custom_title_text);
        setRightButtonWithSize("提现规则", ShowRuleClickListener.create(this), 14);
        // Must run before initViews, which uses bankNum and cashMoney.
        ButterKnife.bind(this);
        balance = getIntent().getLongExtra("balance", 0L);
        presenter = new Draw2BankPresenter(this, this);
        tipDialog = new DialogHelper();
        initViews();
        loadBanks();
    }

    void onRuleClick(View view) {
        showRuleDialog();
    }

    private void initViews() {
        bindCardNumberWatcher(bankNum);
        cashMoney.setHint("提现1.00元起");
        areaPicker = new AreaPicker(this);
        bindAreaPicker();
    }

    private void loadBanks() {
        // The same 3 is later passed to ConfirmDrawCashDialog.
        presenter.loadDrawPage(3);
    }

    private void bindAreaPicker() {
        areaPicker.setOnAreaChangedListener(AreaChangeListener.create(this));
    }

    private void showRuleDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.draw_cash_rule_dialog, null);
        AlertDialog mPop = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace content set earlier.
        mPop.show();
        Window dialogWindow = mPop.getWindow();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP);
        // The dialog sits 24dp below the status bar and takes 85% of the display width; on a
        // 1080px-wide display, lp.width is 918.
        lp.y = DensityUtil.dp2px(this, 24.0F) + ScreenUtils.getStatusBarHeight(this);
        lp.width = (int) (display.getWidth() * 0.85);
        dialogWindow.setAttributes(lp);
        mPop.setContentView(view);
    }

    /**
     * Joins province and city with one space; showBankInfo splits on that space to find the area
     * code.
     */
    void applyArea(String privince, String city) {
        bankLocation.setText(privince + " " + city);
        areaPicker.dismiss();
    }

    @OnClick(R.id.arl_check_location)
    public void clickCheckProviceAndCity() {
        // Each opening preselects this fixed province and city, whatever the field shows.
        areaPicker.setSelectedArea("浙江省", "杭州市");
        areaPicker.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.btn_confirm_submit_bank)
    public void clickConfirmBtn() {
        // Input must be non-empty and at least 15 characters long, spaces included; "6222 0202
        // 0000" (14 characters) is rejected. The presenter answers in showBankInfo with isSubmit
        // set to true.
        String drawMoneyAccount = bankNum.getText().toString().trim();
        if (TextUtils.isEmpty(drawMoneyAccount)) {
            ToastHelper.showToast(this, "银行卡号不能为空");
        } else if (drawMoneyAccount.length() < 15) {
            ToastHelper.showToast(this, "请输入正确的银行卡号");
        } else {
            String cardNum = drawMoneyAccount.replaceAll("\\s", "");
            presenter.loadBankInfo(cardNum, true);
        }
    }

    /**
     * 绑定卡号监听,自动进行添加分割
     */
    private void bindCardNumberWatcher(EditText mEditText) {
        // beforeTextChanged saves the old length and space count and clears digits. onTextChanged
        // copies the new text into digits and decides whether to format. afterTextChanged rebuilds
        // the spaced text and moves the cursor past any added spaces.
        mEditText.addTextChangedListener(new TextWatcher() {
            private char[] chars;
            int previousLength = 0;
            int currentLength = 0;
            boolean needsFormat = false;
            int selectionEnd = 0;

            private StringBuffer digits = new StringBuffer();
            int spaceCount = 0;

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousLength = s.length();
                // When the text held 12 or fewer characters before this edit, the logo returns to
                // the blank placeholder.
                if (previousLength <= 12) {
                    bankLogo.setImageResource(R.drawable.shape_blank_img);
                }
                if (digits.length() > 0) {
                    digits.delete(0, digits.length());
                }
                // 统计当前文本中的空格数
                spaceCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        spaceCount++;
                    }
                }
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentLength = s.length();
                digits.append(s.toString());

                // Formats only edits that change the length of text longer than 3 characters. It
                // skips the nested call made by the formatter's own setText, where needsFormat is
                // still true. The lookup fires at exactly 13 digits, e.g. "6222 0202 0000 1".
                if (currentLength != previousLength && currentLength > 3 && needsFormat == false) {
                    String tempStr = bankNum.getText().toString().replaceAll("\\s", "");
                    if (tempStr.length() == 13) {
                        presenter.loadBankInfo(tempStr, false);
                    }
                    needsFormat = true;
                } else {
                    // 已经添加过空格了
                    needsFormat = false;
                }
            }

            @Override public void afterTextChanged(Editable s) {
                if (needsFormat) {
                    selectionEnd = mEditText.getSelectionEnd();
                    //去除空格
                    for (int i = 0; i < digits.length(); i++) {
                        if (digits.charAt(i) == ' ') {
                            digits.deleteCharAt(i);
                            i--;
                        }
                    }
                    int konggeNumberC = 0;
                    for (int i = 0; i < digits.length(); i++) {
                        // Spaces go at indexes 4, 9, 14, 19 and 24 of the growing buffer, so
                        // "12345678" becomes "1234 5678" and digits after the 20th share the last
                        // group.
                        if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
                            digits.insert(i, ' ');
                            konggeNumberC++;
                        }
                    }
                    // The cursor moves right by the spaces gained: typing "5" after "1234" gives
                    // "1234 5" with one new space, so selectionEnd goes from 5 to 6.
                    if (konggeNumberC > spaceCount) {
                        selectionEnd += (konggeNumberC - spaceCount);
                    }
                    chars = new char[digits.length()];
                    digits.getChars(0, digits.length(), chars, 0);
                    String str = digits.toString();
                    // Clamped so that Selection.setSelection gets an index inside the new text.
                    if (selectionEnd > str.length()) {
                        selectionEnd = str.length();
                    } else if (selectionEnd < 0) {
                        selectionEnd = 0;
                    }
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, selectionEnd);
                    // Cleared only after setText, so the nested callbacks that setText fires do
                    // not format again.
                    needsFormat = false;
                }
            }
        });
    }

    @Override protected void onDestroy() {
        presenter.unsubscribeAll();
        presenter = null;
        super.onDestroy();
    }

    /**
     * onCreate reads this from the "balance" extra and uses 0 when it is missing.
     */
    public static void start(Context context, long accountBalance) {
        Intent intent = new Intent(context, DrawCash2BankActivity.class);
        intent.putExtra("balance", accountBalance);
        context.startActivity(intent);
    }

    @Override public void showDrawPage(DrawMoneyPageInfo drawMoneyPageInfo) {
        // Setting bankNum runs the card-number watcher, so the saved account gets its spaces and,
        // at 13 digits, is looked up again. An empty area name leaves the location field
        // unchanged.
        bankName = drawMoneyPageInfo.getCardInfo().getBankName();
        bankNum.setText(drawMoneyPageInfo.getDrawMoneyAccount());
        bankNum.setSelection(bankNum.getText().toString().trim().length());
        Glide.with(this).load(drawMoneyPageInfo.getCardInfo().getLogo()).into(bankLogo);
        // 设置所在市
        String location = presenter.getAreaName(Long.valueOf(drawMoneyPageInfo.getCardInfo().getAreaCode()));
        if (!TextUtils.isEmpty(location)) {
            bankLocation.setText(location);
        }
        //填写持卡人姓名
        cardOwnerName.setText(drawMoneyPageInfo.getPayee());
    }

    /**
     * With isSubmit false, only bankName and the logo change. With true, the location, then the
     * name, then the amount are checked; each failure stops with a toast, and success opens
     * ConfirmDrawCashDialog with the presenter.
     */
    @Override public void showBankInfo(BankInfo bankInfo, boolean isSubmit) {
        this.bankName = bankInfo.getBankName();
        Glide.with(this).load(bankInfo.getLogo()).into(bankLogo);
        if (isSubmit) {
            String drawMoneyAccount = bankNum.getText().toString().trim();
            String location = bankLocation.getText().toString().trim();
            if (TextUtils.isEmpty(location)) {
                ToastHelper.showToast(this, "银行卡开户地址不能为空");
            } else {
                String areaCode = "";
                // Two parts give province and city, and one part gives the province with an empty
                // city. Any other count leaves areaCode empty.
                String[] locs = location.split(" ");
                if (locs.length == 2) {
                    areaCode = String.valueOf(presenter.findAreaCode(locs[0], locs[1]));
                } else if (locs.length == 1) {
                    areaCode = String.valueOf(presenter.findAreaCode(locs[0], ""));
                }
                String name = cardOwnerName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastHelper.showToast(this, "持卡人姓名不能为空");
                } else if (!StringUtils.isChinese(name)) {
                    ToastHelper.showToast(this, "请输入中文姓名");
                } else {
                    String drawMoney = cashMoney.getText().toString().trim();
                    if (TextUtils.isEmpty(drawMoney)) {
                        ToastHelper.showToast(this, "请输入提现金额");
                    } else if (drawMoney.startsWith(".")) {
                        ToastHelper.showToast(this, "请输入正确的提现金额");
                    } else if (MoneyUtil.parseMoney(drawMoney) > balance) {
                        ToastHelper.showToast(this, "余额不足,请重新输入");
                    } else if (Double.valueOf(drawMoney) < 1.0) {
                        ToastHelper.showToast(this, "提现1.00元起");
                    } else {
                        // 确认提现
                        //预览
                        ConfirmDrawCashDialog
                            .showConfirmDrawCashDialog(this, bankName, "银行卡号", drawMoneyAccount, "持 卡 人", name,
                                "提现金额", drawMoney, 3, areaCode, presenter);
                    }
                }
            }
        }
    }

    private void openStatusPage() {
        DrawCashStatusActivity.start(this);
    }

    @Override public void showSubmitResult(Result result) {
        // Code 1 counts as success: balance drops by the amount still in cashMoney. Any other code
        // shows result.msg with the no-op listener.
        if (result.code == 1) {
            // 成功,转为提现状态界面
            // 余额减少
            balance -= MoneyUtil.parseMoney(cashMoney.getText().toString().trim());
            openStatusPage();
        } else {
            //失败,弹出提示框
            tipDialog.showNoTitleDialog(this, result.msg, emptyClickListener);
        }
    }

    @Override public void showBankNotBound() {
        tipDialog
            .showTitleDialog(this, getString(R.string.only_support_bank_title), getString(R.string.only_support_bank),
                emptyClickListener);
    }

    @Override public void showLoading() {

    }

    @Override public void hideLoading() {

    }

    @Override public void showError(int code, String msg) {
        // Errors with code 203002 are not shown; any other code puts msg in a dialog.
        if (203002 != code) {
            tipDialog.showNoTitleDialog(this, msg, emptyClickListener);
        }
    }
}

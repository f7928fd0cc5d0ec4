/*
 * Builds and shows a withdrawal confirmation dialog whose text fields are filled from the caller's
 * strings and whose window is sized to 90% of the screen width. The return-edit button only
 * dismisses the dialog, through AlertDismissForwarder, which calls back into dismissDialog. The
 * confirm button dismisses the dialog and then submits the withdrawal to the presenter.
 * formatMoney normalises the amount to two decimals both for display and for the submitted value.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.ui.drawcash.bank.Draw2BankPresenter;

public class ConfirmDrawCashDialog {


    /**
     * 提现信息确认框
     * @param context       上下文
     * @param bankName      开户行名称（提现到卡）
     * @param BankHint      提示性文字（开户行名称/账户余额）
     * @param bankInfo      可变字符串（开户行名称/账户余额）
     * @param cserStr       标题文字（提现到账户姓名/可提现余额）
     * @param cserStr2      可变字符串（用户/XX元）
     * @param cash_huoqu    可变字符串（手机号码/提现金额）
     * @param cash_moneny   可变字符串（XX.00）
     * @param channel       渠道id
     * @param phoneNum      手机号码
     */
	public static void showConfirmDrawCashDialog(final Context context, String bankName,
                                                 final String BankHint, final String bankInfo, final String cserStr,
                                                 final String cserStr2, final String cash_huoqu, final String cash_moneny,
                                                 final int channel, final String phoneNum, final BasePresenter presenter){

        // The layout is inflated with a null parent, so its views are filled before the dialog
        // exists and attached later with setContentView.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.confirm_draw_cash_dialog,null);
        // A null bank name becomes "", so the formatted title shows nothing there instead of the
        // text "null" that String.format would insert.
        bankName = bankName == null ? "" : bankName;
        String text =String.format(context.getString(R.string.draw_cash_to),bankName);
        ((TextView)contentView.findViewById(R.id.tv_draw_cash_to)).setText(text);//提现到银行卡
        ((TextView)contentView.findViewById(R.id.tv_bank_name)).setText(BankHint);//银行开户行名称
        ((TextView)contentView.findViewById(R.id.tv_bank_num)).setText(bankInfo);//账号
        ((TextView)contentView.findViewById(R.id.tv_card_name_hint)).setText(cserStr);//提现到账户姓名
        ((TextView)contentView.findViewById(R.id.tv_card_name)).setText(cserStr2);//用户姓名
        ((TextView)contentView.findViewById(R.id.tv_draw_cash)).setText(cash_huoqu);//提现金额
        ((TextView)contentView.findViewById(R.id.tv_draw_cash_monye)).setText(formatMoney(cash_moneny));//XX.00

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() runs first; the width override and the content view below are then applied to the
        // dialog's window.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        // Only the width changes, e.g. a 1080 px wide display gives 972 px; the height keeps its
        // current value.
        p.width = (int) (d.getWidth() * 0.9);    //宽度为屏幕90%

        dialogWindow.setAttributes(p);
        dialog.setContentView(contentView);
        // set listener
        View.OnClickListener returnEditListener = AlertDismissForwarder.create(dialog);
        // The return-edit button only closes the dialog, so the user can go back and change the
        // entered data.
        contentView.findViewById(R.id.tv_return_edit).setOnClickListener(returnEditListener);
        // Whitespace is stripped once, before any click, e.g. "6222 0200 1234" becomes
        // "622202001234"; a null bankInfo throws here.
        final String bankNumRemovedSpaces = bankInfo.replaceAll("\\s","");
        View.OnClickListener confirmListener =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before submitting; presenter must be a Draw2BankPresenter or
                // the cast throws at click time.
                dialog.dismiss();
                ((Draw2BankPresenter)presenter).submitDraw(channel, bankNumRemovedSpaces, cserStr2, formatMoney(cash_moneny), phoneNum);
            }
        };
        contentView.findViewById(R.id.bt_confirm_info).setOnClickListener(confirmListener);
    }

    /**
     * 关闭提现信息确认框
     */
    static void dismissDialog(AlertDialog dialog,View v){
            // The view argument is ignored; only the dialog is dismissed.
            dialog.dismiss();
    }

    /**格式化金额，统一为XX.00格式**/
    public static String formatMoney(String moneny){
        // Stays "" when no branch matches, e.g. "1..5" splits into "1", "", "5", so temp[1] has
        // length 0.
        String tempStr = "";
        if(moneny.contains(".")){
            if(moneny.endsWith(".")){
                // A trailing dot gets two zeros, e.g. "12." becomes "12.00".
                tempStr = moneny.concat("00");
            }else {
                String[] temp = moneny.split("\\.");
                if(temp[1].length() == 1){
                    // One decimal digit gets padded, e.g. "12.5" becomes "12.50".
                    tempStr =moneny.concat("0");
                }else if(temp[1].length() > 2){
                    // Extra digits are cut off, not rounded, e.g. "12.345" becomes "12.34" and
                    // "12.999" becomes "12.99".
                    temp[1] = temp[1].substring(0,2);
                    tempStr = temp[0].concat(".").concat(temp[1]);
                }else if(temp[1].length() == 2){
                    tempStr = moneny;
                }
            }
        }else {
            // Whole numbers get ".00", e.g. "12" becomes "12.00".
            tempStr = moneny.concat(".00");
        }
        return tempStr;
    }
}

/*
 * Static helpers that build and show the app's dialogs. Progress calls are moved onto the main
 * thread and handed to ProgressDialogFragment, which tracks the spinner by fragment tag, so a hide
 * finds whatever a show added. The warn and confirm variants inflate one shared prompt layout into
 * a titleless Dialog at 80% of screen width. The title and no-title variants put a custom view
 * into an AlertDialog at 75% width. Button clicks go through small listener objects such as
 * ConfirmClickListener, which call back into the package-private handlers here. Those handlers
 * either dismiss, run the caller's listener and then dismiss, or, for confirm, hand the still-open
 * dialog to the listener.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.widget.LoadingDialog;

/**
 * Manager dialog
 */

public class DialogHelper {

    /**
     * Defaults to a non-cancelable spinner, so the back key does not close it.
     */
    public static void showProgress(FragmentActivity activity) {
        showProgress(activity, false);
    }

    public static void showProgress(final FragmentActivity activity, final boolean isCancelable) {
        if (activity != null) {
            // The fragment manager is only safe on the main thread; callers may reach here from doOnSubscribe.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogFragment.showProgress(activity, isCancelable);
                }
            });
        }
    }

    public static void hideProgress(final FragmentActivity activity) {
        if (activity != null) {
            // doOnTerminate may run on a worker thread: dismiss on the main thread, after a pending show.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogFragment.hideProgress(activity);
                }
            });
        }
    }

    /**
     * This is an alias of showProgress. showLoading, dismissProgressDialog and hideLoading
     * likewise only forward, so all these names act on one tagged fragment.
     */
    public static void showProgressDialog(FragmentActivity activity) {
        showProgress(activity);
    }

    public static void dismissProgressDialog(FragmentActivity activity) {
        hideProgress(activity);
    }

    public static void showLoading(FragmentActivity activity) {
        showProgress(activity);
    }

    public static void hideLoading(FragmentActivity activity) {
        hideProgress(activity);
    }

    public static void showWarnDialog(Activity activity, String title, String content,
                                      View.OnClickListener listener) {
        showWarnDialogCancelable(activity, title, content, listener, true);
    }


    /**
     * With needCancel false the cancel button is set to GONE, so OK is the only button left.
     * Outside touches are ignored, although the back key can still cancel the dialog.
     */
    public static void showWarnDialogCancelable(Activity activity, String title, String content,
                                                View.OnClickListener listener, boolean needCancel) {
        View view = View.inflate(activity, R.layout.layout_alertdialog_warn_prompt, null);
        final Dialog dialog = new Dialog(activity, R.style.selected_order_dialog_style);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        // Width is 80% of the default display width, truncated to an int: a 1080-pixel display
        // gives 864, and a 1079-pixel one gives 863 (863.2 cut down).
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        dialog.show();

        // The views are filled after show(); this works because view is the dialog's own content,
        // so the changes appear on the shown dialog.
        view.findViewById(R.id.content).setBackgroundColor(activity.getResources().getColor(R.color.white));
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(title);
        TextView contentTV = (TextView) view.findViewById(R.id.alert_content);
        contentTV.setText(content);
        view.findViewById(R.id.alert_dialog_btn_ok).setOnClickListener(ListenerDialogForwarder.create(listener, dialog));
        if (!needCancel) {
            view.findViewById(R.id.alert_dialog_btn_cancel).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.alert_dialog_btn_cancel).setOnClickListener(DialogDismissForwarder.create(dialog));
        }
    }

    /**
     * Package-private click handler: it runs the caller's listener first and dismisses afterwards,
     * so the listener still sees a showing dialog. A null listener throws before the dismiss
     * happens.
     */
    static void invokeAndDismiss(View.OnClickListener listener, Dialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    /**
     * Cancel handlers such as this one only dismiss; the clicked view is ignored.
     */
    static void dismissOnCancelClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Same prompt as showWarnDialogCancelable, but the OK button shows caller-supplied text.
     */
    public static void showWarnDialogWithButton(Activity activity, String title, String content,
                                                String rightBtnText, View.OnClickListener listener, boolean needCancel) {
        View view = View.inflate(activity, R.layout.layout_alertdialog_warn_prompt, null);
        final Dialog dialog = new Dialog(activity, R.style.selected_order_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        dialog.show();

        view.findViewById(R.id.content).setBackgroundColor(activity.getResources().getColor(R.color.white));
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(title);
        TextView contentTV = (TextView) view.findViewById(R.id.alert_content);
        contentTV.setText(content);
        Button btn_right = (Button) view.findViewById(R.id.alert_dialog_btn_ok);
        btn_right.setText(rightBtnText);

        view.findViewById(R.id.alert_dialog_btn_ok).setOnClickListener(InvokeAndDismissWithCancelForwarder.create(listener, dialog));
        if (!needCancel) {
            view.findViewById(R.id.alert_dialog_btn_cancel).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.alert_dialog_btn_cancel).setOnClickListener(DismissOnCancelForwarder.create(dialog));
        }
    }

    static void invokeAndDismissWithCancel(View.OnClickListener listener, Dialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    static void dismissOnCancel(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * A null activity makes these two a no-op, as with the progress helpers.
     */
    public static void showPhotoPicker(FragmentActivity activity, PhotoPickerDialog.PhotoPickerListener photoPickerListener) {
        if (activity != null) {
            PhotoPickerDialog.showDialog(activity, photoPickerListener);
        }
    }

    public static void hidePhotoPicker(FragmentActivity activity) {
        if (activity != null) {
            PhotoPickerDialog.dismissDialog(activity);
        }
    }

    /**
     * Returns the LoadingDialog without showing it; the caller shows and dismisses it. Outside
     * touches will not close it.
     */
    public static LoadingDialog createDialog(Context context) {
        LoadingDialog ret = new LoadingDialog(context, R.style.AppDialogTheme);
        ret.setCanceledOnTouchOutside(false);
        return ret;
    }

    /**
     * 私有化dialogstyle 没有标题栏左侧按钮
     *
     * @param context
     * @param baseNoTitleDialog
     */
    public static void showNoTitleDialog(Context context, String baseNoTitleDialog, View.OnClickListener alertListenerForwarder) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_no_title_dialog, null);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_dialog_content);
        contentTv.setText(baseNoTitleDialog);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because AlertDialog installs its own layout when it
        // is first shown; a view set earlier would be replaced by that layout.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Unlike the warn dialog, no height is set here: only the width changes, to 75% of display
        // width, so a 1080-pixel display gives 810.
        p.width = (int) (d.getWidth() * 0.75); // 宽度设置为屏幕的0.75
        dialogWindow.setAttributes(p);
        dialog.setContentView(view);
        view.findViewById(R.id.bt_confirm).setOnClickListener(AlertListenerForwarder.create(alertListenerForwarder, dialog));
    }

    /**
     * Confirm handler for the no-title dialog: the caller's listener runs, then the dialog is
     * dismissed.
     */
    static void invokeAndDismissAlert(View.OnClickListener listener, AlertDialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    /**
     * 私有化dialogstyle 标题栏透明 有标题栏左侧按钮
     *
     * @param context
     * @param baseTitleDialog
     * @param alertListenerForwarder
     */
    public static void showTitleDialog(Context context, String title, String baseTitleDialog, View.OnClickListener alertListenerForwarder) {
        // Same sizing and show-then-set-content order as showNoTitleDialog, plus a title view that
        // is filled before showing.
        View view = LayoutInflater.from(context).inflate(R.layout.base_title_dialog, null);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_dialog_title);
        titleTv.setText(title);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_dialog_content);
        contentTv.setText(baseTitleDialog);

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.75); // 宽度设置为屏幕的0.75
        dialogWindow.setAttributes(p);

        dialog.setContentView(view);
        view.findViewById(R.id.bt_confirm).setOnClickListener(InvokeAndDismissTitleForwarder.create(alertListenerForwarder, dialog));
    }

    /**
     * Confirm handler for the titled dialog, with the same listener-then-dismiss order as
     * invokeAndDismissAlert.
     */
    static void invokeAndDismissTitle(View.OnClickListener listener, AlertDialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    /**
     * @param context
     * @param title           标题
     * @param content         内容
     * @param confirmListener 确定的点击回调
     */
    public static void showConfirmDialog(Activity context, String title, String content, ConfirmListener confirmListener) {
        // Unlike the warn variants, the cancel button is always shown, and OK does not dismiss on
        // its own: the ConfirmListener receives the dialog and decides.
        View view = View.inflate(context, R.layout.layout_alertdialog_warn_prompt, null);
        final Dialog dialog = new Dialog(context, R.style.selected_order_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        dialog.show();

        view.findViewById(R.id.content).setBackgroundColor(context.getResources().getColor(R.color.white));
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(title);
        TextView contentTV = (TextView) view.findViewById(R.id.alert_content);
        contentTV.setText(content);
        // Fully qualified because, inside DialogHelper, the simple name ConfirmClickListener means
        // the nested interface declared below, not the top-level listener class in this package.
        view.findViewById(R.id.alert_dialog_btn_ok).setOnClickListener(com.velleria.zebratrade.ui.widget.dialogs.ConfirmClickListener.create(confirmListener, dialog));
        view.findViewById(R.id.alert_dialog_btn_cancel).setOnClickListener(DismissClickListener.create(dialog));
    }

    /**
     * Hands the dialog to the listener without dismissing it, so a confirm that should close the
     * prompt must call dismiss on the dialog it receives. The view is unused.
     */
    static void onConfirmClick(ConfirmListener confirmListener, Dialog dialog, View v) {
        confirmListener.onConfirm(dialog);
    }

    /**
     * Cancel handler for showConfirmDialog, reached through DismissClickListener.
     */
    static void dismissOnClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Adapts the nested ConfirmClickListener interface to ConfirmListener. As with
     * showConfirmDialog, the callback must dismiss the dialog itself.
     */
    public static void showCancelOrConfirmDialog(Activity context, String title, String content,
                                                 final ConfirmClickListener confirmClickListener) {
        showConfirmDialog(context, title, content, new ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                confirmClickListener.confirmClick(dialog);
            }
        });
    }

    /**
     * Receives the still-showing dialog when OK is pressed.
     */
    public interface ConfirmListener {
        void onConfirm(Dialog dialog); //确定按钮点击
    }

    /**
     * Same shape as ConfirmListener and accepted by showCancelOrConfirmDialog. It is distinct from
     * the top-level ConfirmClickListener class in this package.
     */
    public interface ConfirmClickListener {
        void confirmClick(Dialog dialog);
    }
}

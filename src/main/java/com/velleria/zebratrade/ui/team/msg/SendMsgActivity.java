/*
 * Screen for composing a team message, optionally pre-filled with an earlier message that start
 * passes through the intent. onCreate binds the views, creates the SendMsgPresenter and loads the
 * initial text. The send button passes non-empty text to the presenter, which reports back through
 * the SendMsgView callbacks. On success the screen closes and posts a refresh event so that
 * TeamMsgActivity reloads its list. Pressing back compares the current text with the initial text
 * and asks for confirmation before discarding changes.
 */
package com.velleria.zebratrade.ui.team.msg;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.ui.team.msg.presenter.SendMsgPresenter;
import com.velleria.zebratrade.ui.team.msg.presenter.SendMsgView;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;

public class SendMsgActivity extends BaseActivity implements SendMsgView {

    /**
     * Intent extra key for the pre-filled text; start leaves it out when the message is null or
     * empty.
     */
    private static final String DATAKEY_MSG = "DATAKEY_MSG";

    /**
     * Text the screen opened with, null when no extra was given; hasUnsavedChanges compares
     * against it.
     */
    String initialMsg;

    @BindView(R.id.msg) EditText editMsg;
    SendMsgPresenter presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_send_msg);
        ButterKnife.bind(this);

        initToolbar();
        setToolbarTitleWithColor(R.string.team_send_msg, R.color.custom_title_text);

        presenter = new SendMsgPresenter(this);
        loadInitialMsg();
    }

    private void loadInitialMsg() {
        initialMsg = getIntent().getStringExtra(DATAKEY_MSG);
        editMsg.setText(initialMsg);
    }

    @OnClick(R.id.btnSendMsg) void clickSendMsg() {
        // Empty input only shows a toast and never reaches the presenter.
        if (StringUtils.isEmpty(editMsg.getText())) {
            ToastHelper.showToast(this, "消息不能为空");
        } else {
            presenter.sendMessage(editMsg.getText().toString());
        }
    }

    /**
     * Null and empty count as the same value, e.g. initial null with an empty field gives false,
     * and initial "hi" with an empty field gives true.
     */
    private boolean hasUnsavedChanges() {
        boolean result = false;
        String editStr = editMsg.getText().toString();
        String initial = initialMsg;
        if (StringUtils.isEmpty(editStr)) {
            if (!StringUtils.isEmpty(initialMsg)) {
                result = true;
            }
        } else {
            if (!editStr.equals(initialMsg)) {
                result = true;
            }
        }
        return result;
    }

    @Override public void onBackPressed() {

        if (!hasUnsavedChanges()) {
            finish();
        } else {
            // The dialog cannot be cancelled, so it closes only through its two buttons, and only
            // confirm finishes the activity.
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle(
                            "确认返回？").setMessage("修改的信息还未发送，确认现在返回吗").setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    });
            builder.show();
        }
    }

    @Override public void onMessageSent() {
        ToastHelper.showToast(this, "消息发送成功");
        finish();

        // refresh msg list
        TeamMsgActivity.notifyRefresh();
    }

    @Override public void showLoading() {
        DialogHelper.showProgress(this);
    }

    @Override public void hideLoading() {
        DialogHelper.hideProgress(this);
    }

    @Override public void showError(int errorCode, String errorMessage) {
        ToastHelper.showToast(this, errorMessage);
    }

    public static void start(Context context, String oldMsg) {
        Intent intent = new Intent(context, SendMsgActivity.class);
        if (!StringUtils.isEmpty(oldMsg)) {
            intent.putExtra(DATAKEY_MSG, oldMsg);
        }
        context.startActivity(intent);
    }
}

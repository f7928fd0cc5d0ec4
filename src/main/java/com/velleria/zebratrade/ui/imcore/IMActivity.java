/*
 * Opens a chat screen in its content area. When both the app session and the chat service are
 * logged in, it shows the chat at once. Otherwise it logs in to the chat service behind a loading
 * dialog, then shows the chat, or closes with a toast on failure.
 */
package com.velleria.zebratrade.ui.imcore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.velleria.common.util.ToastUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.im.ImManager;
import com.velleria.zebratrade.util.UserSession;

/**
 * 与指定用户(extra "targetId")聊天；聊天系统未登录时先登录
 */
public class IMActivity extends BaseActivity {

    private String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chat);
        initToolbar();
        setToolbarTitleWithColor(R.string.web_im_chat, R.color.basicinfoItemTextColor);
        targetId = getIntent().getStringExtra("targetId");

        // Both checks must pass; a logged-in app user whose chat session is gone still goes
        // through ImManager.login.
        if (UserSession.isLoggedIn() && ImManager.isLoggedIn()) {
            showChat();
        } else {
            showLoadingDialog();
            ImManager.login(this, new ImManager.LoginCallback() {
                @Override
                public void onSuccess2() {
                    dismissLoadingDialog();
                    // The login callback can arrive after the user has left, so no fragment is
                    // added to a finishing activity.
                    if (!isFinishing()) {
                        showChat();
                    }
                }

                @Override
                public void onFailure(String error) {
                    dismissLoadingDialog();
                    ToastUtils.show(IMActivity.this, error);
                    finish();
                }
            });
        }
    }

    /**
     * 有targetId时打开与该用户的聊天，否则(非单聊的通知)显示会话列表
     */
    private void showChat() {
        Fragment fragment = TextUtils.isEmpty(targetId)
                ? ImManager.getKit().getConversationFragment()
                : ImManager.getKit().getChattingFragment(targetId, "YOUR_OPENIM_APPKEY");
        // commitAllowingStateLoss keeps a late login callback from throwing if the activity state
        // was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commitAllowingStateLoss();
    }
}

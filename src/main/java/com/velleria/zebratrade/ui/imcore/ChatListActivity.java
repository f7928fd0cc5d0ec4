/*
 * Screen that hosts the IM kit's conversation-list fragment. onCreate sets the layout and toolbar
 * and binds views. It then places the fragment returned by ImManager.getKit() into the
 * R.id.content container. start builds the explicit intent that launches this screen from a given
 * Context.
 */
package com.velleria.zebratrade.ui.imcore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.im.ImManager;

public class ChatListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chat);
        initToolbar();
        setToolbarTitleWithColor(R.string.chat_list, R.color.basicinfoItemTextColor);
        ButterKnife.bind(this);

        Fragment fragment= ImManager.getKit().getConversationFragment();
        // replace swaps out any fragment already in the container. commitAllowingStateLoss lets
        // the transaction run even after state was saved, and the change may then be lost on
        // restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ChatListActivity.class);
        context.startActivity(intent);
    }

}

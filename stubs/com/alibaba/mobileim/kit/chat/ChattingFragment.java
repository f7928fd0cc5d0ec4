// Stand-in for the OpenIM kit's chatting screen (what YWIMKit.getChattingFragment() hands out): plain
// Android views: a title (the other user's id, or the app's IMChattingPageUI advice view), the list of
// messages (mine on the right; a custom message drawn by the app's IMChattingPageOperateion advice,
// text otherwise), an input and a "发送" button that sends the text through the in-memory OpenIM
// server stand-in. While it is on screen the conversation's messages count as read.
package com.alibaba.mobileim.kit.chat;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.OpenIMServer;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.ArrayList;
import java.util.List;

public class ChattingFragment extends Fragment {
    public static final int ID_TITLE = 0x00f00011;
    public static final int ID_MESSAGES = 0x00f00012;
    public static final int ID_INPUT = 0x00f00013;
    public static final int ID_SEND = 0x00f00014;

    private YWIMKit kit;
    private String target;
    private YWConversation conversation;
    private EditText input;
    private boolean openingMessageSent;
    private boolean onScreen;
    private final Adapter adapter = new Adapter();
    private final IYWConversationListener listener = new IYWConversationListener() {
        @Override
        public void onItemUpdated() {
            refresh();
        }
    };

    public static ChattingFragment newInstance(String userId, String appKey, String targetUserId) {
        ChattingFragment f = new ChattingFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("appKey", appKey);
        args.putString("target", targetUserId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kit = YWAPI.getIMKitInstance(getArguments().getString("userId"), getArguments().getString("appKey"));
        target = getArguments().getString("target");
        conversation = OpenIMServer.conversation(kit.getUserId(), target);
        Context ctx = getActivity();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        IMChattingPageUI ui = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMChattingPageUI.class);
        if (ui == null || !ui.needHideTitleView(this, conversation)) {
            View title = ui == null ? null : ui.getCustomTitleView(this, ctx, inflater, conversation);
            if (title == null) {
                TextView t = new TextView(ctx);
                t.setText(target);
                t.setTextSize(18);
                t.setTextColor(Color.BLACK);
                t.setGravity(Gravity.CENTER);
                t.setPadding(0, pad(12), 0, pad(12));
                title = t;
            }
            title.setId(ID_TITLE);
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ListView list = new ListView(ctx);
        list.setId(ID_MESSAGES);
        list.setAdapter(adapter);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWMessage m = adapter.getItem(position);
                IMChattingPageOperateion op = operation();
                if (op == null) {
                    return;
                }
                if (m.getSubType() == YWMessage.SUB_MSG_TYPE.IM_P2P_CUS) {
                    op.onCustomMessageClick(ChattingFragment.this, m);
                } else {
                    op.onMessageClick(ChattingFragment.this, m);
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                YWMessage m = adapter.getItem(position);
                IMChattingPageOperateion op = operation();
                if (op != null && m.getSubType() == YWMessage.SUB_MSG_TYPE.IM_P2P_CUS) {
                    op.onCustomMessageLongClick(ChattingFragment.this, m);
                    return true;
                }
                return false;
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(ctx);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(ctx);
        input.setId(ID_INPUT);
        input.setHint("请输入消息");
        Button send = new Button(ctx);
        send.setId(ID_SEND);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0 && send(text)) {
                    input.setText("");
                }
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        onScreen = true;
        OpenIMServer.setOpenChat(kit.getUserId(), target);
        kit.getConversationService().addConversationListener(listener);
        refresh();
        if (!openingMessageSent) {
            openingMessageSent = true;
            IMChattingPageOperateion op = operation();
            String first = op == null ? null : op.messageToSendWhenOpenChatting(this, conversation);
            if (first != null && first.length() > 0) {
                send(first);
            }
        }
    }

    @Override
    public void onPause() {
        onScreen = false;
        OpenIMServer.setOpenChat(kit.getUserId(), null);
        kit.getConversationService().removeConversationListener(listener);
        super.onPause();
    }

    /** Sends a text to the other user; false (with a toast) when the account is not logged in. */
    private boolean send(String text) {
        if (kit.getIMCore().getLoginState() != YWLoginState.success) {
            Toast.makeText(getActivity(), "消息系统未连接，请稍后再试", Toast.LENGTH_SHORT).show();
            return false;
        }
        OpenIMServer.sendText(kit.getUserId(), target, text);
        refresh();
        return true;
    }

    private void refresh() {
        if (conversation == null) {
            return;
        }
        adapter.set(conversation.getMessages());
        if (onScreen && conversation.getUnreadCount() > 0) {
            kit.getConversationService().markReaded(conversation);
        }
    }

    private IMChattingPageOperateion operation() {
        return AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, IMChattingPageOperateion.class);
    }

    private int pad(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private class Adapter extends BaseAdapter {
        private List<YWMessage> items = new ArrayList<YWMessage>();

        void set(List<YWMessage> list) {
            items = new ArrayList<YWMessage>(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public YWMessage getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getMsgId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context ctx = parent.getContext();
            YWMessage m = items.get(position);
            boolean mine = kit.getUserId().equals(m.getAuthorUserId());
            View content = null;
            if (m.getSubType() == YWMessage.SUB_MSG_TYPE.IM_P2P_CUS) {
                IMChattingPageOperateion op = operation();
                if (op != null) {
                    content = op.getCustomMessageViewWithoutHead(ChattingFragment.this, m, conversation);
                    if (content == null) {
                        content = op.getCustomMessageView(ChattingFragment.this, m);
                    }
                }
            }
            if (content == null) {
                TextView t = new TextView(ctx);
                t.setText(m.getMessageBody().getContent());
                t.setTextSize(15);
                t.setTextColor(Color.BLACK);
                t.setBackgroundColor(mine ? Color.rgb(0xC8, 0xE6, 0xC9) : Color.rgb(0xEE, 0xEE, 0xEE));
                t.setPadding(pad(10), pad(6), pad(10), pad(6));
                content = t;
            }
            LinearLayout row = new LinearLayout(ctx);
            row.setGravity(mine ? Gravity.END : Gravity.START);
            row.setPadding(pad(8), pad(4), pad(8), pad(4));
            row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }
    }
}

// Stand-in for the OpenIM kit's conversation list screen (what YWIMKit.getConversationFragment()
// hands out): plain Android views: a title ("消息", or the app's IMConversationListUI advice view), a
// list of the account's conversations (other user, last message, unread count) newest first, and
// "暂无消息" when empty. A tap asks the app's IMConversationListOperation advice, else opens the chat
// with that user in this fragment's place. It refreshes whenever the conversations change.
package com.alibaba.mobileim.kit.conversation;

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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    public static final int ID_TITLE = 0x00f00001;
    public static final int ID_LIST = 0x00f00002;
    public static final int ID_EMPTY = 0x00f00003;
    /** In each row: the other user, the last message, the unread count (gone when 0). */
    public static final int ID_ROW_NAME = 0x00f00004;
    public static final int ID_ROW_SUMMARY = 0x00f00005;
    public static final int ID_ROW_UNREAD = 0x00f00006;

    private YWIMKit kit;
    private final Adapter adapter = new Adapter();
    private final IYWConversationListener listener = new IYWConversationListener() {
        @Override
        public void onItemUpdated() {
            refresh();
        }
    };

    public static ConversationListFragment newInstance(String userId, String appKey) {
        ConversationListFragment f = new ConversationListFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("appKey", appKey);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kit = YWAPI.getIMKitInstance(getArguments().getString("userId"), getArguments().getString("appKey"));
        Context ctx = getActivity();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        IMConversationListUI ui = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, IMConversationListUI.class);
        if (ui == null || !ui.needHideTitleView(this)) {
            View title = ui == null ? null : ui.getCustomConversationListTitle(this, ctx, inflater);
            if (title == null) {
                TextView t = text(ctx, "消息", 18);
                t.setGravity(Gravity.CENTER);
                t.setPadding(0, pad(12), 0, pad(12));
                title = t;
            }
            title.setId(ID_TITLE);
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        FrameLayout frame = new FrameLayout(ctx);
        ListView list = new ListView(ctx);
        list.setId(ID_LIST);
        list.setAdapter(adapter);
        View empty = ui == null ? null : ui.getCustomEmptyViewInConversationUI(ctx);
        if (empty == null) {
            TextView e = text(ctx, "暂无消息", 15);
            e.setGravity(Gravity.CENTER);
            empty = e;
        }
        empty.setId(ID_EMPTY);
        frame.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setEmptyView(empty);
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWConversation c = adapter.getItem(position);
                IMConversationListOperation op = AdviceBinder.getAdvice(
                        PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, IMConversationListOperation.class);
                if (op == null || !op.onItemClick(ConversationListFragment.this, c)) {
                    openChat(peer(c));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                IMConversationListOperation op = AdviceBinder.getAdvice(
                        PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, IMConversationListOperation.class);
                return op != null && op.onConversationItemLongClick(ConversationListFragment.this, adapter.getItem(position));
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        kit.getConversationService().addConversationListener(listener);
        refresh();
    }

    @Override
    public void onPause() {
        kit.getConversationService().removeConversationListener(listener);
        super.onPause();
    }

    private void openChat(String peerUserId) {
        getFragmentManager().beginTransaction()
                .replace(getId(), kit.getChattingFragment(peerUserId, kit.getAppKey()))
                .addToBackStack(null)
                .commit();
    }

    private void refresh() {
        if (kit != null) {
            adapter.set(kit.getConversationService().getConversationList());
        }
    }

    static String peer(YWConversation c) {
        return ((YWP2PConversationBody) c.getConversationBody()).getContact().getUserId();
    }

    private TextView text(Context ctx, String s, int sp) {
        TextView t = new TextView(ctx);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(Color.BLACK);
        return t;
    }

    private int pad(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private class Adapter extends BaseAdapter {
        private List<YWConversation> items = new ArrayList<YWConversation>();

        void set(List<YWConversation> list) {
            items = new ArrayList<YWConversation>(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public YWConversation getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context ctx = parent.getContext();
            YWConversation c = items.get(position);
            LinearLayout row = new LinearLayout(ctx);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad(12), pad(12), pad(12), pad(12));

            LinearLayout texts = new LinearLayout(ctx);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView name = text(ctx, peer(c), 16);
            name.setId(ID_ROW_NAME);
            YWMessage last = c.getLastestMessage();
            TextView summary = text(ctx, last == null ? "" : last.getSubType() == YWMessage.SUB_MSG_TYPE.IM_TEXT
                    ? last.getMessageBody().getContent() : "[消息]", 14);
            summary.setTextColor(Color.DKGRAY);
            summary.setSingleLine(true);
            summary.setId(ID_ROW_SUMMARY);
            texts.addView(name);
            texts.addView(summary);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            TextView unread = text(ctx, String.valueOf(c.getUnreadCount()), 12);
            unread.setId(ID_ROW_UNREAD);
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setPadding(pad(6), pad(2), pad(6), pad(2));
            unread.setVisibility(c.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            row.addView(unread);
            return row;
        }
    }
}

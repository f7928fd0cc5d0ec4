/*
 * Lists the team's messages and opens SendMsgActivity to write a new one or re-edit an existing
 * one. onCreate binds the views, adds the toolbar button, creates the MsgListPresenter and loads
 * messages. It then subscribes to a refresh event on the shared EventBus, so a notifyRefresh call
 * from another screen triggers a reload. The presenter delivers results to showMessages, which
 * stores the list in a field and installs a new MsgAdapter; the adapter reads that field by
 * position.
 */
package com.velleria.zebratrade.ui.team.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.event.EventBus;
import com.velleria.common.util.ResourceUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.team.TeamMsg;
import com.velleria.zebratrade.ui.team.msg.presenter.MsgListPresenter;
import com.velleria.zebratrade.ui.team.msg.presenter.MsgListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class TeamMsgActivity extends BaseActivity implements MsgListView {
    /**
     * notifyRefresh and subscribeRefresh must both use this same key.
     */
    private static final String EVENT_REFRESH_MSG_LIST = "EVENT_REFRESH_MSG_LIST";

    @BindView(R.id.memberMsgList) RecyclerView memberMsgList;
    @BindView(R.id.layoutNoMsg) View layoutNoMsg;
    List<TeamMsg> msgList;
    MsgListPresenter presenter;
    MsgAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member_msg);
        ButterKnife.bind(this);

        initToolbar();
        setToolbarTitleWithColor(R.string.team_member_msg, R.color.custom_title_text);
        // The listener calls startSendMsg, so this button and btn_send_msg both open an empty
        // composer.
        setRightButtonStyled("新建", NewMsgClickListener.create(this), 16, R.color.colorAccent);
        initList();

        subscribeRefresh();
    }

    void startSendMsg(View dummy) {
        SendMsgActivity.start(this, null);
    }

    private void subscribeRefresh() {
        // doOnError logs any stream error through ErrorLogAction before it reaches the subscriber;
        // each event reloads the list.
        EventBus.getInstance().toObservable(EVENT_REFRESH_MSG_LIST).compose(bindToLifecycle())
                .doOnError(ErrorLogAction.getInstance())
                .subscribe(new Action1<Object>() {
                    @Override public void call(Object o) {
                        loadMsgs();
                    }
                });
    }

    /**
     * Only prints the stack trace; ErrorLogAction calls it for refresh-stream errors.
     */
    static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static void notifyRefresh() {
        EventBus.getInstance().post(EVENT_REFRESH_MSG_LIST);
    }

    private void initList() {
        presenter = new MsgListPresenter(this);
        memberMsgList.setLayoutManager(new LinearLayoutManager(this));
        loadMsgs();
    }

    private void loadMsgs() {
        // Every load and refresh sends the same request: the current time in milliseconds and 200.
        presenter.loadMessages(System.currentTimeMillis(), 200);
    }

    @Override public void showLoading() {
        showLoadingDialog();
    }

    @Override public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override public void showError(int errorCode, String errorMessage) {
        ToastHelper.showToast(this, errorMessage);
    }

    @Override public void showMessages(List<TeamMsg> msgList) {
        // An empty result only shows layoutNoMsg and leaves msgList and the current adapter
        // unchanged.
        if (msgList.size() > 0) {
            layoutNoMsg.setVisibility(View.GONE);
            this.msgList = msgList;
            // Each non-empty result sets a new adapter instead of notifying the old one.
            adapter = new MsgAdapter();
            memberMsgList.setAdapter(adapter);
        } else {
            layoutNoMsg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_send_msg) void clickNewMsg() {
        SendMsgActivity.start(this, null);
    }

    public void onMsgClicked(View view, TeamMsg teamMsg, int position) {
        // Only the message text is passed on, and it becomes the composer's initial text for its
        // unsaved-change check.
        SendMsgActivity.start(this, teamMsg.getMessage());
    }

    private class MsgAdapter extends RecyclerView.Adapter {
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_member_msg_list, parent, false);
            return new MsgViewHolder(view);
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MsgViewHolder) {
                MsgViewHolder msgViewHolder = (MsgViewHolder) holder;
                msgViewHolder.bind(msgList.get(position), position);
            }
        }

        @Override public int getItemCount() {
            // Returns 0 while msgList is still null, before any non-empty result.
            return msgList == null ? 0 : msgList.size();
        }
    }

    public class MsgViewHolder extends RecyclerView.ViewHolder {
        private TeamMsg currentMsg;
        @BindView(R.id.msg_content) TextView msgContent;
        @BindView(R.id.msg_time) TextView msgTime;
        @BindView(R.id.msg_status) TextView msgStatus;

        public MsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Rebinding a recycled holder replaces the click listener, so a click reports the message
         * and position currently shown.
         */
        public void bind(TeamMsg msg, int position) {
            this.currentMsg = msg;
            // set click listener
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    onMsgClicked(MsgViewHolder.this.itemView, msg, position);
                }
            });

            // set content
            msgContent.setText(msg.getMessage());

            // set status
            if (msg.getStatus() == 1) {
                // Status 1 shows "已发送" in green, 0 shows "审核中" and 2 shows "审核失败" in red; any
                // other value keeps the text and colour left by the row's previous binding.
                msgStatus.setText("已发送");
                msgStatus.setTextColor(ResourceUtils.getColor(TeamMsgActivity.this, R.color.green));
            } else if (msg.getStatus() == 0) {
                msgStatus.setText("审核中");
                msgStatus.setTextColor(
                        ResourceUtils.getColor(TeamMsgActivity.this, R.color.colorBtnCamera));
            } else if (msg.getStatus() == 2) {
                msgStatus.setText("审核失败");
                msgStatus.setTextColor(ResourceUtils.getColor(TeamMsgActivity.this, R.color.red));
            }

            // set time
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            // getGmtCreate is taken as epoch milliseconds and formatted as year/month/day
            // hour:minute in the default time zone, with a new formatter built on each bind.
            msgTime.setText(sdf.format(new Date(msg.getGmtCreate())));
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TeamMsgActivity.class);
        context.startActivity(intent);
    }
}

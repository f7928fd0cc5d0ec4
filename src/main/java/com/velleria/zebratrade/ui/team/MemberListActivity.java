/*
 * Lists the members of one team, whose id arrives as an intent extra. MemberListPresenter does the
 * fetching, and this activity, as its MemberListView, receives pages in showMemberList and appends
 * them to the members list given to the adapter. Pull-to-refresh empties both the list and the
 * adapter and calls presenter.start() again. Stopping a scroll on the last item while the latest
 * page reported more data also calls start(). The swipe-refresh spinner doubles as the loading
 * indicator, and the presenter is released in onDestroy.
 */
package com.velleria.zebratrade.ui.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.team.MemberListVO;
import com.velleria.zebratrade.data.entities.team.SimpleMemberVO;
import com.velleria.zebratrade.ui.team.adapter.MemberListAdapter;
import com.velleria.zebratrade.ui.team.presenter.MemberListPresenter;
import com.velleria.zebratrade.ui.team.presenter.MemberListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队成员列表
 */
public class MemberListActivity extends BaseActivity implements MemberListView {

    @BindView(R.id.rl_member_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayoutManager layoutManager;
    MemberListAdapter adapter;
    private long teamId;
    private boolean hasMore = false;
    private int pageIndex = 1;
    private List<SimpleMemberVO> members;
    private MemberListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member_list);
        ButterKnife.bind(this);
        initToolbar();
        setToolbarTitleWithColor(R.string.team_member_list, R.color.custom_title_text);
        // Defaults to -1 when the extra is missing, and loadMembers then skips the first request.
        teamId = getIntent().getLongExtra("DATAKEY_TEAM_ID", -1);
        presenter = new MemberListPresenter(this);
        setupList();
        loadMembers();
    }


    private void loadMembers() {
        if (teamId > 0) {
            presenter.start();
        }
    }


    private void setupList() {
        // 1 = vertical orientation
        layoutManager = new LinearLayoutManager(this, 1, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // members is created only once; showMemberList appends to it and refresh() clears it.
        if (members == null) {
            members = new ArrayList<SimpleMemberVO>();
        }
        adapter = new MemberListAdapter();
        adapter.setMembers(members);

        mSwipeRefreshLayout.setOnRefreshListener(() -> refresh());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll with the position of the last item the layout manager shows.
            int lastVisiblePosition = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 = idle scroll state
                if (newState == 0 && lastVisiblePosition == recyclerView.getAdapter().getItemCount() - 1 && hasMore) {
                    presenter.start();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    final void refresh() {
        // Both the activity's list and the adapter are emptied before the request, so the fresh
        // first page is not appended to stale rows.
        members.clear();
        adapter.clearMembers();
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the view fields are cleared and the activity is torn
        // down.
        presenter.release();
        presenter = null;
        mRecyclerView = null;
        super.onDestroy();
    }

    public static void start(Context context, long teamId) {
        Intent intent = new Intent(context, MemberListActivity.class);
        // Stores the id under the same key that onCreate reads.
        intent.putExtra("DATAKEY_TEAM_ID", teamId);
        context.startActivity(intent);
    }


    @Override
    public void showMemberList(MemberListVO memberListVO) {
        // This page's flag controls both the footer and whether the scroll listener asks for
        // another page.
        hasMore = memberListVO.isHasMore;
        members.addAll(memberListVO.list);
        adapter.setShowFooter(hasMore);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(int error, String message) {
        // An error only stops the spinner; the message is not displayed here.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}

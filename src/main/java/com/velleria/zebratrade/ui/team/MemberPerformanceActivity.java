/*
 * Shows a team's member performance a page at a time. The first load and each pull-to-refresh pass
 * -1 as lastTime. Later pages pass adapter.getEarliestTime() once the user stops scrolling at the
 * last item and the previous page set hasMore. showPerformance adds each page to the adapter and
 * switches between the list and a no-data hint based on the adapter's item count. In onCreate the
 * presenter and team id are set up before loadPerformance runs, since that call needs both.
 */
package com.velleria.zebratrade.ui.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.team.DayPerformanceVO;
import com.velleria.zebratrade.data.entities.team.TeamPerformanceVO;
import com.velleria.zebratrade.ui.team.adapter.MemberPerformAdapter;
import com.velleria.zebratrade.ui.team.presenter.TeamPerformancePresenter;
import com.velleria.zebratrade.ui.team.presenter.TeamPerformanceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队成员业绩
 */
public class MemberPerformanceActivity extends BaseActivity implements TeamPerformanceView {

    @BindView(R.id.prlv_member_perform)
    RecyclerView mPerformListView;
    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_no_data_hint)
    TextView tvNoDataHint;
    LinearLayoutManager layoutManager;
    MemberPerformAdapter adapter;
    private long teamId;
    private boolean hasMore = false;
    private List<DayPerformanceVO> performances;
    private TeamPerformancePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member_performance);
        ButterKnife.bind(this);
        initToolbar();
        setToolbarTitleWithColor(R.string.team_member_performance, R.color.custom_title_text);
        initPresenter();
        initTeamId();
        setupList();
        // -1 is the lastTime used for a fresh start, both here and in the refresh listener.
        loadPerformance(-1);
    }

    private void loadPerformance(long lastTime) {
        // A missing extra leaves teamId at -1, so no request is made and the views stay as the
        // layout defines them.
        if (teamId > 0) {
            presenter.loadPerformance(teamId, lastTime);
        }
    }

    private void initPresenter() {
        presenter = new TeamPerformancePresenter(this);
    }

    private void initTeamId() {
        teamId = getIntent().getLongExtra("DATAKEY_TEAM_ID", -1);
    }

    private void setupList() {
        // 1 = vertical orientation
        layoutManager = new LinearLayoutManager(this, 1, false);
        mPerformListView.setLayoutManager(layoutManager);
        // The adapter and list are created only when they are still null.
        if (adapter == null) {
            adapter = new MemberPerformAdapter();
        }
        if (performances == null) {
            performances = new ArrayList<DayPerformanceVO>();
        }
        adapter.setData(performances);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the adapter is cleared before reloading; hasMore keeps its old value until
                // the new first page arrives.
                adapter.clear();
                presenter.loadPerformance(teamId, -1);
            }
        });
        mPerformListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final int dataSize = adapter.getItemCount();
                // 0 = idle scroll state
                if (newState == 0 && lastVisiblePosition == dataSize - 1 && hasMore) {
                    presenter.loadPerformance(teamId
                            , (adapter.getEarliestTime())
                    );
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        mPerformListView.setAdapter(adapter);
    }

    @Override

    public void showPerformance(TeamPerformanceVO teamPerformanceVO) {
        hasMore = teamPerformanceVO.isHasMore;
        performances = teamPerformanceVO.list;
        adapter.setShowFooter(hasMore);
        adapter.addData(teamPerformanceVO.list);
        // The count covers the adapter's contents after this page is added. For example, an empty
        // first response leaves 0 items, which hides the list and shows the hint.
        if (adapter.getItemCount() > 0) {
            tvNoDataHint.setVisibility(View.GONE);
            mPerformListView.setVisibility(View.VISIBLE);
        } else {
            tvNoDataHint.setVisibility(View.VISIBLE);
            mPerformListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    public static void start(Context context, long teamId) {
        Intent intent = new Intent(context, MemberPerformanceActivity.class);
        intent.putExtra("DATAKEY_TEAM_ID", teamId);
        context.startActivity(intent);
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        // The spinner is stopped only when it is currently running.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(int error, String message) {
        // An error only stops the spinner; the message and the no-data hint are left unchanged.
        swipeRefreshLayout.setRefreshing(false);
    }
}

/*
 * Shows a team leader's summary of a MyTeamVO: logo, name, area, premium figures and member count,
 * with entry points to the member list, member performance, team editing and team messages. The
 * team object arrives through the bundle built by newInstance, is read in onCreate and drawn by
 * refreshViews right after ButterKnife binds the views. The member list and performance listeners
 * are attached only in refreshViews, so they are missing when team is null. The edit and message
 * handlers are bound through @OnClick and work either way.
 */
package com.velleria.zebratrade.ui.team;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseFragment;
import com.velleria.zebratrade.data.entities.team.MyTeamVO;
import com.velleria.zebratrade.data.entities.team.TeamLeaderInfoVO;
import com.velleria.zebratrade.ui.team.msg.TeamMsgActivity;
import com.velleria.zebratrade.ui.widget.CircleImageView;

public class TeamLeaderFragment extends BaseFragment {

    @BindView(R.id.layout_myteam_info)
    View layout_myteam_info;

    @BindView(R.id.myteam_logo)
    CircleImageView myTeamLogo;

    @BindView(R.id.tv_myteam_name)
    TextView tvMyTeamName;

    @BindView(R.id.tv_myteam_desc)
    TextView tvMyteamDesc;

    @BindView(R.id.tv_premium_total)
    TextView tvPremiumTotal;

    @BindView(R.id.tv_premium_month)
    TextView tvPremiumMonth;

    @BindView(R.id.tv_premium_day)
    TextView tvPremiumDay;

    @BindView(R.id.tv_total_members)
    TextView tvTotalMembers;

    @BindView(R.id.layout_myteam_member_list)
    View layout_myteam_member_list;

    @BindView(R.id.layout_myteam_member_performance)
    View layout_myteam_member_performance;

    @BindView(R.id.layout_myteam_member_msg)
    View layout_myteam_member_msg;

    /**
     * Null when no arguments or key are present. refreshViews then returns early and clickTeamLogo
     * passes null on.
     */
    MyTeamVO team;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            team = (MyTeamVO) getArguments().getSerializable("DATAKEY_TEAMVO");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_myteam_leader, container, false);
        ButterKnife.bind(this, v);

        // Must follow bind, since every view field is null before it.
        refreshViews();

        return v;
    }

    private void refreshViews() {
        if (team == null) return;

        // Leader figures come from a nested object that can be null on its own, separately from
        // team.
        TeamLeaderInfoVO teamLeaderInfoVO = team.teamLeaderInfo;

        // Caches the transformed image on disk and shows the default avatar while loading or when
        // the logo is missing.
        Glide.with(this).load(team.logo).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable
                .user_center_default_avatar).centerCrop().crossFade().dontAnimate().into(myTeamLogo);
        tvMyTeamName.setText(team.teamName);
        tvMyteamDesc.setText(team.teamArea);
        // When the leader info is null, the three premium fields keep their layout text.
        if (teamLeaderInfoVO != null) {
            tvPremiumTotal.setText(teamLeaderInfoVO.totalPremium);
            tvPremiumMonth.setText(teamLeaderInfoVO.monthPremium);
            tvPremiumDay.setText(teamLeaderInfoVO.dayPremium);
        }
        // The count is joined with the suffix character, so a memberCount of 12 shows as "12人".
        tvTotalMembers.setText(team.memberCount + "人");
        // These listeners read team.teamId only when clicked, and team is the same object that was
        // read in onCreate.
        layout_myteam_member_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(getContext(), "myTeam_leader_pushToMemberList");
                MemberListActivity.start(getContext(), team.teamId);
            }
        });
        layout_myteam_member_performance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(getContext(), "myTeam_leader_pushToMemberKPI");
                MemberPerformanceActivity.start(getContext(), team.teamId);
            }
        });
    }

    /**
     * Opens the edit screen with the whole team object, which is null if no team was passed in.
     */
    @OnClick(R.id.layout_myteam_info)
    void clickTeamLogo() {
        UmengAnalytics.onEvent(getContext(), "myTeam_leader_pushToEdit");
        ModifyTeamInfoActivity.startEdit(getContext(), team);
    }

    @OnClick(R.id.layout_myteam_member_msg)
    void clickMsg() {
        TeamMsgActivity.start(getContext());
    }

    /**
     * Stores the team under the key that onCreate reads, so the fragment can be rebuilt from its
     * arguments.
     */
    public static TeamLeaderFragment newInstance(MyTeamVO vo) {

        Bundle args = new Bundle();
        args.putSerializable("DATAKEY_TEAMVO", vo);
        TeamLeaderFragment fragment = new TeamLeaderFragment();
        fragment.setArguments(args);
        return fragment;
    }

}

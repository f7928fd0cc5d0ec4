/*
 * Shows teams in a RecyclerView, one row per team plus an optional loading footer after the last
 * team. setData installs the caller's list and refreshes the view; getItemViewType assigns type 0
 * to team rows and 1 to the footer, based on the count from getItemCount. Each row loads its logo
 * with Glide, fills its texts, forwards taps on the join button to a TeamActionListener and opens
 * ModifyTeamInfoActivity when the row itself is tapped.
 */
package com.velleria.zebratrade.ui.team.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velleria.common.util.CollectionUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.team.MyTeamVO;
import com.velleria.zebratrade.data.entities.team.TeamVO;
import com.velleria.zebratrade.ui.team.ModifyTeamInfoActivity;
import com.velleria.zebratrade.ui.widget.CircleImageView;

import java.util.List;

/**
 * 团队列表管理的adapter
 */
public class TeamListAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is held by reference, so clear empties that same list for the caller as
     * well.
     */
    private List<TeamVO> teams;
    private int footerStyle;
    /**
     * Set by the caller, but getItemCount sets it back to false whenever there are no teams, so it
     * must be set again after the list refills.
     */
    boolean showFooter = false;
    /**
     * May stay null, in which case taps on the join button do nothing.
     */
    private TeamActionListener actionListener;

    public void setData(List<TeamVO> dataList) {
        // The list is not copied; changes the caller makes to it later show after the next notify.
        teams = dataList;
        notifyDataSetChanged();
    }

    public void clear() {
        // Requires setData to have been called with a non-null list first.
        teams.clear();
        notifyDataSetChanged();
    }

    public void setShowFooter(boolean isNeed) {
        this.showFooter = isNeed;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        if (viewType == 0) {
            // Attaching is left to RecyclerView; the parent only supplies layout params.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_list_item, parent, false);
            result = new TeamListViewHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_list_footer, parent, false);
            result = new FootViewHolder(itemView);
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is handled by holder class, so teams.get is reached only for team rows, whose
        // positions are below teams.size().
        if (TeamListViewHolder.class.isInstance(holder)) {
            TeamListViewHolder teamHolder = (TeamListViewHolder) holder;
            TeamVO memberVO = teams.get(position);
            teamHolder.bind(memberVO);
        } else if (FootViewHolder.class.isInstance(holder)) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            switch (footerStyle) {
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int result;
        // Example: 3 teams with the footer on give a count of 4, so position 3 is type 1 and
        // positions 0 to 2 are type 0.
        if (getItemCount() > 0) {
            if (showFooter && position == getItemCount() - 1) {
                result = 1;    // footer 的类型为1
            } else {
                result = 0;   // item 的类型为0
            }
        } else {
            result = super.getItemViewType(position);
        }
        return result;
    }

    @Override
    public int getItemCount() {
        int count;
        if (CollectionUtils.isEmpty(teams)) {
            count = 0;
            // Turning the footer off here keeps an empty list at zero rows until setShowFooter is
            // called again.
            showFooter = false;
        } else {
            if (showFooter) {
                count = teams.size() + 1;
            } else {
                count = teams.size();
            }
        }
        return count;
    }

    public void setActionListener(TeamActionListener listener) {
        actionListener = listener;
    }

    class TeamListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_team_logo) CircleImageView logoView;
        @BindView(R.id.tv_team_name) TextView tvTeamName;
        @BindView(R.id.tv_team_leader_name) TextView tvTeamLeaderName;
        @BindView(R.id.tv_team_area) TextView tvTeamAreaName;
        @BindView(R.id.tv_team_slogan) TextView tvTeamSlogan;
        @BindView(R.id.btn_join_team) Button btnJoinTeam;

        Context context;

        public TeamListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = itemView.getContext();
        }

        /**
         * Listeners are reset on every bind because holders are recycled; each new listener
         * captures the team bound at this position.
         */
        public void bind(final TeamVO teamVO) {
            // The transformed image is cached on disk and the default avatar shows until loading
            // finishes; dontAnimate is applied after crossFade, so no fade runs.
            Glide.with(context).load(teamVO.logo)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.user_center_default_avatar).centerCrop()
                .crossFade().dontAnimate()
                .into(logoView);
            tvTeamName.setText(teamVO.teamName);
            tvTeamLeaderName.setText(teamVO.leaderName);
            tvTeamSlogan.setText(teamVO.slogan);
            tvTeamAreaName.setText(teamVO.areaName);
            btnJoinTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onJoinTeam(teamVO);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only name, slogan, intro and logo are copied into the MyTeamVO passed to the
                    // edit screen; its other fields are left unset here.
                    MyTeamVO myTeamVO = new MyTeamVO();
                    myTeamVO.teamName = teamVO.teamName;
                    myTeamVO.slogan = teamVO.slogan;
                    myTeamVO.intro = teamVO.intro;
                    myTeamVO.logo = teamVO.logo;
                    ModifyTeamInfoActivity.start(context, myTeamVO);
                }
            });
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgvLoading) ImageView imgvLoading;
        @BindView(R.id.tvLoadingStatus) TextView tvLoadingStatus;

        private final Animation loadingAnimation;

        public FootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Same spinner behaviour as the member list footer, which inflates the same
            // team_list_footer layout: the animation starts when the image attaches and is
            // cancelled on detach.
            loadingAnimation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.banma_progress_round);
            imgvLoading.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    imgvLoading.startAnimation(loadingAnimation);
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    loadingAnimation.cancel();
                }
            });
        }
    }

    /**
     * 团队列表的操作事件回调
     */
    public interface TeamActionListener {
        /**
         * Receives the TeamVO bound to the row whose join button was tapped, once per tap.
         */
        void onJoinTeam(TeamVO team);
    }
}

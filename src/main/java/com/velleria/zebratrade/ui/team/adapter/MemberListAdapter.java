/*
 * Shows team members in a RecyclerView, with an optional last row that runs a loading animation.
 * setMembers supplies the list and refreshes; getItemCount adds one slot when the footer flag is
 * on, and getItemViewType marks that last slot as the footer, so member rows keep positions 0 to
 * size minus one. Member rows load the avatar with Glide, fill name, join date and four premium
 * figures, and offer call and chat buttons except on the current user's own row.
 */
package com.velleria.zebratrade.ui.team.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.CollectionUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.im.ImManager;
import com.velleria.zebratrade.util.ActivityNavigator;
import com.velleria.zebratrade.util.UserSession;
import com.velleria.zebratrade.data.entities.team.SimpleMemberVO;
import com.velleria.zebratrade.ui.widget.CircleImageView;
import com.velleria.zebratrade.ui.widget.IconfontTextView;

import java.text.SimpleDateFormat;
import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter {
    private static final int NORMAL_ITEM = 0;
    private static final int FOOTER_ITEM = 1;

    private List<SimpleMemberVO> members;

    /**
     * Keeps the caller's list by reference, so changes made to it outside the adapter show up
     * after the next refresh.
     */
    public void setMembers(List<SimpleMemberVO> dataList) {
        this.members = dataList;
        notifyDataSetChanged();
    }

    /**
     * Empties the list held from setMembers in place, which also empties the caller's list;
     * setMembers must have been called with a non-null list first.
     */
    public void clearMembers() {
        this.members.clear();
        notifyDataSetChanged();
    }

    /**
     * Whether a footer slot follows the members; getItemCount resets it to false when the list is
     * empty.
     */
    boolean showFooter = false;
    private int footerState;

    /**
     * Only sets the flag; nothing is redrawn until the next notify call, such as the one in
     * setMembers.
     */
    public void setShowFooter(boolean isNeed) {
        this.showFooter = isNeed;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == NORMAL_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_member_list_item, parent, false);
            holder = new TeamListViewHolder(view);
        } else if (viewType == FOOTER_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_list_footer, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (TeamListViewHolder.class.isInstance(holder)) {
            TeamListViewHolder viewHolder = (TeamListViewHolder) holder;
            // Member positions index straight into members because the footer, when shown, is
            // always the last slot.
            SimpleMemberVO memberVO = members.get(position);
            viewHolder.bind(memberVO);
        } else if (FootViewHolder.class.isInstance(holder)){
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            switch (footerState) {
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: three members with the footer on give a count of four, so position 3 is the
        // footer and positions 0 to 2 are members. With the footer off, every position is a member
        // row.
        int size = getItemCount();
        if (size > 0) {
            if (showFooter && (position == (size - 1))) {
                return FOOTER_ITEM;
            } else {
                return NORMAL_ITEM;
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // When CollectionUtils reports the list empty there are no rows and the footer flag is
        // turned off too, so a footer never shows on its own.
        if (CollectionUtils.isEmpty(members)) {
            showFooter = false;
            return 0;
        } else {
            return showFooter ? members.size() + 1 : members.size();
        }
    }

    class TeamListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_team_logio_img)
        CircleImageView logioImg;

        @BindView(R.id.tv_team_item_name)
        TextView teamItemName;

        @BindView(R.id.tv_team_item_date)
        TextView teamItemDate;

        @BindView(R.id.ift_team_call)
        IconfontTextView iftPhone;
        @BindView(R.id.ift_team_im)
        IconfontTextView iftTeamItemIM;

        @BindView(R.id.tv_total_premium)
        TextView totalPremium;
        @BindView(R.id.tv_same_month_premium)
        TextView sameMonthPremium;
        @BindView(R.id.tv_total_business)
        TextView totalBusiness;
        @BindView(R.id.tv_same_month_business)
        TextView sameMonthBusiness;

        Context context;

        public TeamListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = itemView.getContext();
        }

        /**
         * Treats the text as epoch milliseconds and formats it as year.month.day in the device's
         * default time zone; for example "0" gives 1970.01.01 where that zone is UTC. Empty or
         * null text gives an empty string, and text that is not a whole number makes Long.valueOf
         * throw NumberFormatException.
         */
        private String formatDate(String dateTime) {
            long joinTimeMillis;
            if (!TextUtils.isEmpty(dateTime)) {
                joinTimeMillis = Long.valueOf(dateTime);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
                String date = formatter.format(joinTimeMillis);
                return date;
            }
            return "";
        }


        public void bind(final SimpleMemberVO memberVO) {

            // Loads the avatar into the round image, showing the default avatar until it arrives
            // and caching the transformed result on disk.
            Glide.with(context).load(memberVO.logo)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.user_center_default_avatar)
                    .centerCrop()
                    .crossFade()
                    .into(logioImg);

            teamItemName.setText(memberVO.userName);
            teamItemDate.setText(formatDate(memberVO.joinTime));

            totalPremium.setText(memberVO.totalPremium);
            sameMonthPremium.setText(memberVO.monthPremium);
            totalBusiness.setText(memberVO.totalCommercialPremium);
            sameMonthBusiness.setText(memberVO.monthCommercialPremium);

            // The current user's own row hides both contact buttons; memberVO.userId+"" turns the
            // id into text before the case-insensitive comparison.
            if (UserSession.getCurrentUser().userId.equalsIgnoreCase(memberVO.userId+"")) {
                iftPhone.setVisibility(View.GONE);
                iftTeamItemIM.setVisibility(View.GONE);
            } else {
                iftPhone.setVisibility(View.VISIBLE);
                iftTeamItemIM.setVisibility(View.VISIBLE);

                // Listeners are set again on every bind because holders are reused, so each click
                // acts on the member now bound to this row.
                iftPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.callPhone(context, memberVO.contactPhone);
                        UmengAnalytics.onEvent(context, "myTeam_member_callLeader");
                    }
                });
                iftTeamItemIM.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengAnalytics.onEvent(context, "myTeam_member_chatToLeader");
                        ImManager.openChat(context, String.valueOf(memberVO.userId));
                    }
                });
            }
        }
    }


    class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgvLoading)
        ImageView imgvLoading;
        @BindView(R.id.tvLoadingStatus)
        TextView tvLoadingStatus;
        private final Animation loadingAnimation;

        public FootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            loadingAnimation = AnimationUtils.loadAnimation(
                    itemView.getContext(), R.anim.banma_progress_round);
            // Starting on attach and cancelling on detach keeps the animation running only while
            // the footer image is on screen, including after recycling.
            imgvLoading.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    imgvLoading.startAnimation(loadingAnimation);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    loadingAnimation.cancel();
                }
            });
        }
    }

}

/*
 * Flattens a list of day groups into one RecyclerView list: each day that has records gets a date
 * header row followed by one row per record, with an optional loading footer after the last row.
 * setData resets and rebuilds the rows, addData appends further pages, and while building them the
 * adapter tracks the smallest day time seen, which getEarliestTime returns. getItemCount,
 * getItemViewType and onBindViewHolder all index the same flat items list, with the footer taking
 * the one extra position past its end. addData needs setData to have run first, since items is
 * only created there.
 */
package com.velleria.zebratrade.ui.team.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.util.CollectionUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.team.DayPerformanceVO;
import com.velleria.zebratrade.data.entities.team.SimplePerformanceVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MemberPerformAdapter extends RecyclerView.Adapter {
    /**
     * Flat rows in display order; null until setData first runs.
     */
    private List<ListItem> items;
    /**
     * When true the list reports one extra position for the footer, but only while items is
     * non-empty.
     */
    boolean showFooter = false;
    /**
     * Long.MAX_VALUE marks that no day has been seen yet; any real time is smaller, so the first
     * Math.min replaces it.
     */
    private long earliestTime = Long.MAX_VALUE;
    private int footerStyle = LOADING;

    private static final int LOADING = 19;

    /**
     * Pairs a view type with its payload; the type is returned directly as the RecyclerView view
     * type, so it must match the cases in onCreateViewHolder.
     */
    private class ListItem {
        int type;     // 类型，0: 时间title， 1： 内容
        Object data;  // type == 0 表示时间title，data 的类型为long
                      // type == 1 表示内容，data的类型为SimplePerformanceVO

        public ListItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    public void setData(List<DayPerformanceVO> performanceVOs) {
        // A fresh list replaces any earlier rows, and the earliest time resets so the minimum is
        // taken over the new data only.
        items = new ArrayList<>();
        earliestTime = Long.MAX_VALUE;
        if(!CollectionUtils.isEmpty(performanceVOs)) {
            // 拼接数据
            addData(performanceVOs);
        } else {
            // 清除 items
            items.clear();
            // This branch must notify itself, because addData is skipped here and so never
            // refreshes the view.
            notifyDataSetChanged();
        }
    }

    // 将数据拼接成 List<ListItem>
    private List<ListItem> buildItems(List<DayPerformanceVO> performList) {
        List<ListItem> typeObjectList = new ArrayList<>();
        for(DayPerformanceVO vo : performList) {
            // Days whose records are null or empty produce no header and do not affect
            // earliestTime. Example: days at times 200 with two records and 100 with none yield
            // header 200, two content rows, and earliestTime 200.
            if(!CollectionUtils.isEmpty(vo.records)) {
                earliestTime = Math.min(earliestTime, vo.time);
                // The day time becomes the header payload; onBindViewHolder casts it back to Long.
                typeObjectList.add(new ListItem(0, vo.time));
                for(SimplePerformanceVO simpleVO : vo.records) {
                    typeObjectList.add(new ListItem(1, simpleVO));
                }
            }
        }
        return typeObjectList;
    }

    public void addData(List<DayPerformanceVO> performanceVOs) {
        // A null or empty page changes nothing and sends no notification.
        if(!CollectionUtils.isEmpty(performanceVOs)) {
            // New rows go after the existing ones, so pages must be added in display order.
            items.addAll(buildItems(performanceVOs));
            notifyDataSetChanged();
        }
    }

    /**
     * The list is emptied rather than replaced, so if setData ran earlier a later addData still
     * appends to it.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
        earliestTime = Long.MAX_VALUE;
        notifyDataSetChanged();
    }

    public void setShowFooter(boolean isNeed) {
        this.showFooter = isNeed;
    }

    @Override
    public int getItemCount() {
        int count;
        // An empty list reports zero rows even when showFooter is set, so the footer never shows
        // alone. Example: 5 rows with the footer enabled give 6.
        if (CollectionUtils.isEmpty(items)) {
            count = 0;
        } else {
            if (showFooter) {
                count = items.size() + 1;
            } else {
                count = items.size();
            }
        }
        return count;
    }

    public long getEarliestTime() {
        return earliestTime;
    }

    @Override
    public int getItemViewType(int position) {
        int result;
        if (getItemCount() > 0) {
            // With 5 rows and the footer on, position 5 returns type 2 and positions 0 to 4 read
            // their type from items.
            if (showFooter && position == getItemCount() - 1) {
                result = 2;    // footer 的类型为2
            } else {
                ListItem item = items.get(position);
                result = item.type;   // type 是 0 或者 1
            }
        } else {
            result = super.getItemViewType(position);
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        if (viewType == 0) {
            // Inflating against the parent without attaching gives the row the parent's layout
            // params while RecyclerView attaches it itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_team_member_performance_list_title, parent, false);
            result = new TitleViewHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_team_member_performance_list, parent, false);
            result = new ContentViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_list_footer, parent, false);
            result = new FootViewHolder(itemView);
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by position, so the footer position, which lies
        // past the end of items, is never read from the list.
        if (TitleViewHolder.class.isInstance(holder)) {
            TitleViewHolder titleHolder = (TitleViewHolder)holder;
            titleHolder.bind((Long)(items.get(position).data));
        } else if (ContentViewHolder.class.isInstance(holder)) {
            ContentViewHolder contentHolder = (ContentViewHolder)holder;
            contentHolder.bind((SimplePerformanceVO)(items.get(position).data));
        } else if (FootViewHolder.class.isInstance(holder)) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            switch (footerStyle) {
                default:
                    break;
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
            // One animation per holder, started on each attach and cancelled on detach, so a
            // footer that scrolls off or is recycled stops animating.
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

    class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_team_per_date)
        TextView teamDayDate;

        public TitleViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind (long time) {
            this.teamDayDate.setText(formatDate(time));
        }

        private String formatDate(long date) {
            // format(Object) takes the long as epoch milliseconds and renders it as year/month/day
            // in the default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            return format.format(date);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_performance_time)
        TextView tvPerformTime;
        @BindView(R.id.tv_performance_name)
        TextView tvPerformName;
        @BindView(R.id.tv_performance_money)
        TextView tvPerformMoney;

        public ContentViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(SimplePerformanceVO vo) {
            // HH is a 24-hour clock and only the time of day is shown; the day itself comes from
            // the header row above.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            tvPerformTime.setText(format.format(vo.time));
            tvPerformName.setText(vo.userName);
            tvPerformMoney.setText(vo.money);
        }
    }
}

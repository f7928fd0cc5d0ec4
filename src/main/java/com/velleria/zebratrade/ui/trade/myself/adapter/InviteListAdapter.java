/*
 * Feeds an AdapterView with one row per InviteDetail, each row showing a date, a nick and a money
 * total, plus two expandable sections of per-order reward lines. getView inflates a row, builds an
 * InviteViewHolder, collapses it and binds the item. The holder's constructor wires the title area
 * to InviteToggleClickListener and the phone button to InviteCallClickListener, and these call
 * back into toggleDetails and callPerson. bind sets hasActiveRewards and hasInactiveRewards, which
 * toggleDetails later reads, so bind must run before the row can be tapped. Every holder shares
 * the adapter's context and date format.
 */
package com.velleria.zebratrade.ui.trade.myself.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.MoneyUtil;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.invite.InviteDetail;
import com.velleria.zebratrade.data.entities.invite.InviteRule;
import com.velleria.zebratrade.ui.widget.IconfontTextView;
import com.velleria.zebratrade.util.ActivityNavigator;

import java.text.SimpleDateFormat;
import java.util.List;

public class InviteListAdapter extends BaseAdapter {

    /**
     * The list is held by reference, not copied. getCount and getView read it directly, so it must
     * be non-null, and changes to it appear only after the adapter is told its data changed.
     */
    private List<InviteDetail> inviteDetails;
    private Context context;
    /**
     * A single formatter serves every row and keeps only the day, dropping the time of day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public InviteListAdapter(Context context,List<InviteDetail> inviteDetails){
        this.context=context;
        this.inviteDetails=inviteDetails;
    }

    @Override
    public int getCount() {
        return inviteDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return inviteDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView. Each holder's item
        // containers therefore start empty, which lets bind append reward lines without clearing
        // them first.
        convertView = View.inflate(context, R.layout.item_invited_frend, null);
        InviteViewHolder viewHolder =new InviteViewHolder(convertView);
        // Every row starts collapsed with the down arrow, whatever state the row it replaces had
        // been left in.
        viewHolder.collapseDetails();

        InviteDetail inviteDetail=inviteDetails.get(position);
        viewHolder.bind(inviteDetail);
        return convertView;
    }


    class InviteViewHolder {
        /**
         * Holds the number that callPerson dials; bind overwrites it with the item's phone.
         */
        String phone="";

        RelativeLayout areaTitle;
        TextView labelDate;
        TextView labelName;
        IconfontTextView btnPhone;
        IconfontTextView btnArrow;
        TextView labelTotalMoney;

        LinearLayout areaActive;
        LinearLayout areaActiveItems;
        LinearLayout areaUnactive;
        TextView labelLeftDay;
        LinearLayout areaUnactiveItems;

        /**
         * Both flags start true, but bind overwrites them from the item's lists before the row is
         * returned to the list.
         */
        boolean hasActiveRewards = true;
        boolean hasInactiveRewards = true;

        InviteViewHolder(View v) {
            areaTitle = (RelativeLayout) v.findViewById(R.id.area_title);
            labelDate = (TextView) v.findViewById(R.id.label_date);
            labelName = (TextView) v.findViewById(R.id.label_name);
            btnPhone = (IconfontTextView) v.findViewById(R.id.btn_phone);
            btnArrow = (IconfontTextView) v.findViewById(R.id.btn_arrow);
            labelTotalMoney = (TextView) v.findViewById(R.id.label_total_money);

            areaActive = (LinearLayout) v.findViewById(R.id.area_active);
            areaActiveItems = (LinearLayout) v.findViewById(R.id.area_active_items);
            areaUnactive = (LinearLayout) v.findViewById(R.id.area_unactive);
            labelLeftDay = (TextView) v.findViewById(R.id.label_left_day);
            areaUnactiveItems = (LinearLayout) v.findViewById(R.id.area_unactive_items);

            areaTitle.setOnClickListener(InviteToggleClickListener.create(this));
            btnPhone.setOnClickListener(InviteCallClickListener.create(this));
        }

        final void toggleDetails(View source) {
            // The analytics event is logged on every tap, before the state changes, whether the
            // row is expanding or collapsing.
            UmengAnalytics.onEvent(source.getContext(), "inactiveCash_clickShowDetail");
            // If either section is visible the row counts as expanded, so one tap collapses both.
            // Example: with only active rewards, expanding shows areaActive alone, and the next
            // tap finds it visible and hides both. With neither list, no section ever appears and
            // each tap leaves the arrow pointing up.
            if (areaActive.getVisibility() == View.VISIBLE || areaUnactive.getVisibility() == View.VISIBLE) {
                areaActive.setVisibility(View.GONE);
                areaUnactive.setVisibility(View.GONE);
                btnArrow.setText(R.string.iconfont_arrow_down);
            } else {
                if (hasActiveRewards) {
                    areaActive.setVisibility(View.VISIBLE);
                }
                if (hasInactiveRewards) {
                    areaUnactive.setVisibility(View.VISIBLE);
                }
                btnArrow.setText(R.string.iconfont_arrow_up);
            }
        }

        void callPerson(View source){
            UmengAnalytics.onEvent(source.getContext(), "inactiveCash_clickCallToPerson");
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the stored number filled in; it does not place the
            // call itself.
            intent.setData(Uri.parse("tel:" + phone));
            // The intent is started from the adapter's context, not from the clicked view's
            // context.
            ActivityNavigator.start(context, intent);
        }

        void collapseDetails() {
            btnArrow.setText(R.string.iconfont_arrow_down);
            areaActive.setVisibility(View.GONE);
            areaUnactive.setVisibility(View.GONE);
        }

        void bind(InviteDetail rule) {
            this.phone = rule.phone;
            labelDate.setText(dateFormat.format(rule.date));
            labelName.setText(rule.nick);
            labelTotalMoney.setText(MoneyUtil.formatCent(rule.money));
            // If this check fails, the flag stays false, the loop is skipped, and toggleDetails
            // will never reveal areaActive for this row.
            hasActiveRewards = CollectionUtils.isNotEmpty(rule.activeList);
            if (hasActiveRewards) {
                for (InviteRule awardInfoItem : rule.activeList) {
                    View itemActive = View.inflate(context, R.layout.item_invited_award_detail, null);
                    TextView labelAward = (TextView) itemActive.findViewById(R.id.label_award);
                    TextView labelAwardMoney = (TextView) itemActive.findViewById(R.id.label_award_money);
                    // Each reward gets its own inflated detail line: orderCount 3 gives the label
                    // 第3单奖励, and the money value goes through MoneyUtil.formatCent with 元
                    // appended.
                    labelAward.setText("第" + awardInfoItem.orderCount + "单奖励");
                    labelAwardMoney.setText(MoneyUtil.formatCent(awardInfoItem.money) + "元");
                    // Lines are only ever appended, which works because getView hands bind a
                    // freshly inflated container every time.
                    areaActiveItems.addView(itemActive, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                areaActiveItems.invalidate();
            }
            areaActive.invalidate();

            hasInactiveRewards = CollectionUtils.isNotEmpty(rule.inactiveList);
            if (hasInactiveRewards) {
                // This label is set only when there are inactive rewards. A leftDay of zero or
                // less shows 已失效, while leftDay 5 shows (5天后未激活则失效).
                labelLeftDay.setText(rule.leftDay <= 0 ? "已失效" : "(" + rule.leftDay + "天后未激活则失效)");
                for (InviteRule awardInfoItem : rule.inactiveList) {
                    View itemActive = View.inflate(context, R.layout.item_invited_award_detail, null);
                    TextView labelAward = (TextView) itemActive.findViewById(R.id.label_award);
                    TextView labelAwardMoney = (TextView) itemActive.findViewById(R.id.label_award_money);
                    labelAward.setText("第" + awardInfoItem.orderCount + "单奖励");
                    labelAwardMoney.setText(MoneyUtil.formatCent(awardInfoItem.money) + "元");
                    areaUnactiveItems.addView(itemActive, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                areaUnactiveItems.invalidate();
            }
            areaUnactive.invalidate();
        }
    }
}

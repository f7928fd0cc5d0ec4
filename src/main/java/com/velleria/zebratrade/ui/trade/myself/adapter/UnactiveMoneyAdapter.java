/*
 * Adapter that lists invited users, each row with a header and collapsible active and inactive
 * reward sections built from an InviteDetail. Each getView inflates a fresh row and ViewHolder,
 * calls reset to collapse it, then bindData fills the header and adds one child view per reward.
 * Tapping the header toggles the sections that have items, and the phone icon opens the dialer
 * with the user's number.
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
import com.velleria.zebratrade.utils.IntentUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class UnactiveMoneyAdapter extends BaseAdapter {
    private SimpleDateFormat    sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Context             context;
    private List<InviteDetail>  list;

    public UnactiveMoneyAdapter(Context context, List<InviteDetail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; getItem indexes it directly, so positions must lie within it.
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so bindData always appends reward rows to empty containers
        // and never stacks them on an earlier binding, at the cost of one inflation per call.
        View view = View.inflate(context, R.layout.item_invited_frend, null);

        ViewHolder vh = new ViewHolder(view);
        // reset must run before bindData so the row starts collapsed with the down arrow.
        vh.reset();
        vh.bindData(list.get(position));

        return view;
    }


    class ViewHolder {
        RelativeLayout          areaTitle;
        TextView                date;
        TextView                name;
        TextView                leftDay;
        IconfontTextView        phone;
        IconfontTextView        arrow;
        LinearLayout            areaActive;
        LinearLayout            areaActiveItems;
        LinearLayout            areaUnactive;
        LinearLayout            areaUnactiveItems;
        TextView                totalMoney;

        /**
         * Read by the click listeners when clicked, so they always reflect the last bindData.
         */
        String      phoneNum        = "";
        boolean     hasActive       = true;
        boolean     hasUnActive     = true;

        ViewHolder(View v) {
            areaTitle           = (RelativeLayout)  v.findViewById(R.id.area_title);
            date                = (TextView)        v.findViewById(R.id.label_date);
            name                = (TextView)        v.findViewById(R.id.label_name);
            phone               = (IconfontTextView)v.findViewById(R.id.btn_phone);
            arrow               = (IconfontTextView)v.findViewById(R.id.btn_arrow);
            totalMoney          = (TextView)        v.findViewById(R.id.label_total_money);
            areaActive          = (LinearLayout)    v.findViewById(R.id.area_active);
            areaActiveItems     = (LinearLayout)    v.findViewById(R.id.area_active_items);
            areaUnactive        = (LinearLayout)    v.findViewById(R.id.area_unactive);
            leftDay             = (TextView)        v.findViewById(R.id.label_left_day);
            areaUnactiveItems   = (LinearLayout)    v.findViewById(R.id.area_unactive_items);

            areaTitle.setOnClickListener(view -> {
                UmengAnalytics.onEvent(view.getContext(), "inactiveCash_clickShowDetail");

                // If either section is open both close; otherwise only sections with items open.
                // With hasActive true and hasUnActive false, a tap shows only the active section
                // and the next tap hides it.
                if (areaActive.getVisibility() == View.VISIBLE
                        || areaUnactive.getVisibility() == View.VISIBLE) {
                    areaActive.setVisibility(View.GONE);
                    areaUnactive.setVisibility(View.GONE);
                    arrow.setText(R.string.iconfont_arrow_down);
                } else {
                    if (hasActive) {
                        areaActive.setVisibility(View.VISIBLE);
                    }
                    if (hasUnActive) {
                        areaUnactive.setVisibility(View.VISIBLE);
                    }
                    arrow.setText(R.string.iconfont_arrow_up);
                }
            });

            phone.setOnClickListener(view -> {
                UmengAnalytics.onEvent(view.getContext(), "inactiveCash_clickCallToPerson");

                // ACTION_DIAL only fills in the dialer; with the initial empty phoneNum the URI is
                // just "tel:".
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNum));
                IntentUtil.navTo(context, intent);
            });
        }

        void reset() {
            arrow.setText(R.string.iconfont_arrow_down);
            areaActive.setVisibility(View.GONE);
            areaUnactive.setVisibility(View.GONE);
        }

        void bindData(InviteDetail data) {
            phoneNum = data.phone;
            // format receives data.date directly, and the pattern shows the date without a time.
            date.setText(sdf.format(data.date));
            name.setText(data.nick);
            totalMoney.setText(MoneyUtil.convert2Money(data.money));

            // Stored on the holder because the header click later uses it to decide whether this
            // section may open.
            hasActive = CollectionUtils.isNotEmpty(data.activeList);
            if (hasActive) {
                for (InviteRule item : data.activeList ) {
                    View view = View.inflate(context, R.layout.item_invited_award_detail, null);
                    TextView award = (TextView) view.findViewById(R.id.label_award);
                    TextView money = (TextView) view.findViewById(R.id.label_award_money);
                    // Each reward row shows its order count in the label and the amount after
                    // MoneyUtil.convert2Money plus a fixed suffix.
                    award.setText("第" + item.orderCount + "单奖励");
                    money.setText(MoneyUtil.convert2Money(item.money) + "元");
                    areaActiveItems.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                areaActiveItems.invalidate();
            }
            areaActive.invalidate();

            hasUnActive = CollectionUtils.isNotEmpty(data.inactiveList);
            if (hasUnActive) {
                // Set only when there are inactive rewards. A leftDay of zero or less shows one
                // fixed text; otherwise the count is wrapped, so 3 gives "(3天后未激活则失效)".
                leftDay.setText(data.leftDay <= 0 ? "已失效" :
                                ("(" + data.leftDay + "天后未激活则失效)"));
                // Same row building as the active list, into the inactive container.
                for (InviteRule item : data.inactiveList ) {
                    View view = View.inflate(context, R.layout.item_invited_award_detail, null);
                    TextView award = (TextView) view.findViewById(R.id.label_award);
                    TextView money = (TextView) view.findViewById(R.id.label_award_money);
                    award.setText("第" + item.orderCount + "单奖励");
                    money.setText(MoneyUtil.convert2Money(item.money) + "元");
                    areaUnactiveItems.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                areaUnactiveItems.invalidate();
            }
            areaUnactive.invalidate();
        }
    }
}

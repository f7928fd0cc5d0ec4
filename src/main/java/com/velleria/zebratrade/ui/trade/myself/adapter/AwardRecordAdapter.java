/*
 * Adapter that lists money detail records, one row each with title, description, time and optional
 * status text. Rows are recycled through a ViewHolder kept in the view tag, and every field is set
 * on each bind so no recycled row keeps old content. All four texts share one color picked from
 * the record type.
 */
package com.velleria.zebratrade.ui.trade.myself.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.MoneyBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AwardRecordAdapter extends BaseAdapter {
    private List<MoneyBean.MoneyDetail> list;
    private Context context;
    /**
     * One formatter per adapter; it formats in the device time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public AwardRecordAdapter(Context context, List<MoneyBean.MoneyDetail> list){
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list shows no rows.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in its tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_award_money, null);
            holder.payType = (TextView)view.findViewById(R.id.pay_type);
            holder.detail = (TextView)view.findViewById(R.id.detail);
            holder.time = (TextView)view.findViewById(R.id.time);
            holder.status = (TextView)view.findViewById(R.id.process_status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final MoneyBean.MoneyDetail data = list.get(i);
        holder.payType.setText(data.getTitle());
        holder.detail.setText(data.getDesc());
        // A null time is formatted as epoch 0, so the row shows 1970-01-01 shifted to the device
        // zone, for example 08:00:00 at UTC+8.
        if(data.getTime()==null){
            holder.time.setText(sdf.format(0));
        }else{
            // The value is taken as epoch milliseconds, the unit Date(long) expects.
            holder.time.setText(sdf.format(new Date(data.getTime())));
        }

        // Visibility is set in both branches because a recycled row may still show the status of
        // its earlier record.
        if(StringUtils.isNotEmpty(data.getStatusDesc())){
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(data.getStatusDesc());
        }else{
            holder.status.setVisibility(View.GONE);
        }

        int color;
        // Type 1 gets the first color and every other type the second, applied to all four texts
        // below.
        if(1 == data.getType()){
            color = Color.parseColor("#FF6A00");
        }else{
            color = Color.parseColor("#333333");
        }
        holder.payType.setTextColor(color);
        holder.detail.setTextColor(color);
        holder.time.setTextColor(color);
        holder.status.setTextColor(color);
        return view;

    }

    class ViewHolder{
        TextView payType;
        TextView detail;
        TextView time;
        TextView status;
    }
}

/*
 * Shows a list of MoneyBean.MoneyDetail entries, each as a recycled row with a title, a
 * description, a timestamp and an optional status line. getView inflates a row only once, caches
 * its four TextViews in a MoneyDetailViewHolder stored as the view's tag, and pulls them back out
 * when the row is reused. It then rewrites every text, visibility and color for the new position.
 * Entries whose type is 1 are drawn in handleColor and all others in unhandleColor.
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

public class MoneyDetailAdapter extends BaseAdapter {

    private List<MoneyBean.MoneyDetail> moneyDetails;
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Context context;

    public MoneyDetailAdapter(Context context,List<MoneyBean.MoneyDetail> moneyDetails){
        this.moneyDetails=moneyDetails;
        this.context=context;
    }

    @Override
    public int getCount() {
        return moneyDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoneyDetailViewHolder holder;
        // The views are looked up only on first inflation. Recycled rows reuse the tagged holder,
        // so any convertView passed in must carry a MoneyDetailViewHolder tag.
        if (convertView==null){
            holder=new MoneyDetailViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_award_money,null);
            holder.payType= (TextView) convertView.findViewById(R.id.pay_type);
            holder.detail= (TextView) convertView.findViewById(R.id.detail);
            holder.time= (TextView) convertView.findViewById(R.id.time);
            holder.processStatus= (TextView) convertView.findViewById(R.id.process_status);
            convertView.setTag(holder);
        }
        else{
            holder= (MoneyDetailViewHolder) convertView.getTag();
        }
        MoneyBean.MoneyDetail moneyDetail=moneyDetails.get(position);
        holder.payType.setText(moneyDetail.getTitle());
        holder.detail.setText(moneyDetail.getDesc());
        // A null time falls back to format(0), which DateFormat reads as milliseconds since the
        // epoch, so the row shows the epoch instant in the device's time zone.
        if (moneyDetail.getTime()==null){
            holder.time.setText(dateFormat.format(0));
        }
        else{
            holder.time.setText(dateFormat.format(new Date(moneyDetail.getTime())));
        }
        final int unhandleColor= Color.parseColor("#333333");
        int handleColor= Color.parseColor("#FF6A00");

        // Both branches set visibility because a recycled row may still carry the status view's
        // state from the item it showed before.
        if (StringUtils.isNotEmpty(moneyDetail.getStatusDesc())){
            holder.processStatus.setVisibility(View.VISIBLE);
            holder.processStatus.setText(moneyDetail.getStatusDesc());
        }
        else{
            holder.processStatus.setVisibility(View.GONE);
        }
        int changeColor;
        // Only a type of exactly 1 gets handleColor; a type of 0 or 2, for example, gets
        // unhandleColor.
        if (1==moneyDetail.getType()){
            changeColor=handleColor;
        }
        else{
            changeColor=unhandleColor;
        }
        // All four views are recolored on every call, so a recycled row never keeps the previous
        // item's color.
        holder.payType.setTextColor(changeColor);
        holder.detail.setTextColor(changeColor);
        holder.time.setTextColor(changeColor);
        holder.processStatus.setTextColor(changeColor);
        return convertView;
    }

    class MoneyDetailViewHolder{
        TextView payType;
        TextView detail;
        TextView time;
        TextView processStatus;
    }
}

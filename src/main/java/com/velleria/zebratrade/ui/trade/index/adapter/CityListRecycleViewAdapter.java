/*
 * Feeds a RecyclerView one flat list: a blank row at position 0, one row per host city, a single
 * GPS header row, then every city in cityList. getItemViewType, getItemCount and getCityPosition
 * share the offset of two plus the host city count, so they must change together. City and host
 * rows report clicks to the OnCityClickListener given at construction, and letter headers mark the
 * first city of each sort letter.
 */
package com.velleria.zebratrade.ui.trade.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.Province;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.ArrayList;
import java.util.List;

public class CityListRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ActivityLifecycleProvider lifecycleProvider;
    /**
     * Holds the most recently bound GPS header holder; null until that row is bound.
     */
    GPSViewHolder gpsHolder;
    private List<Province.City> cityList;
    private OnCityClickListener listener;
    /**
     * Optional; null or empty means no host rows, because getHostCityCount then returns 0.
     */
    private ArrayList<Province.City> hostCityList;

    public CityListRecycleViewAdapter(List<Province.City> cityList, OnCityClickListener listener) {
        this.cityList = cityList;
        this.listener = listener;
    }

    /**
     * Must be called before the GPS header row is created, since onCreateViewHolder hands the
     * provider to the GPSViewHolder constructor.
     */
    public void setLifecycleProvider(ActivityLifecycleProvider provider) {
        this.lifecycleProvider = provider;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        Context context = parent.getContext();
        // View type codes: 1 city, 2 blank top row, 3 GPS header, 4 host city; they must match
        // getItemViewType.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.citylist_itemview, parent, false);
            viewHolder = new CityViewHolder(itemView);
        } else if (viewType == 3) {
            View emptyHeader = LayoutInflater.from(context).inflate(R.layout.citylist_itemview_gps_header, parent, false);
            viewHolder = new GPSViewHolder(emptyHeader, lifecycleProvider);
        } else if (viewType == 2) {
            View emptyHeader = LayoutInflater.from(context).inflate(R.layout.citylist_empty_itemview, parent, false);
            viewHolder = new EmptyViewHolder(emptyHeader);
        } else if (viewType == 4) {
            View hostHeader = LayoutInflater.from(context).inflate(R.layout.citylist_itemview_host_header, parent, false);
            viewHolder = new HostHeaderHolder(hostHeader);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (CityViewHolder.class.isInstance(holder)) {
            // Adapter position becomes a cityList index; with 2 host cities, position 5 maps to
            // index 5-2-2 = 1.
            Province.City city = cityList.get(getCityPosition(position));
            CityViewHolder cityViewHolder = (CityViewHolder) holder;
            cityViewHolder.cityName.setText(city.name);
            cityViewHolder.cityCarNoPrefix.setText(StringUtils.toDisplayText(city.carNoPrefix));
            int section = getSortLetter(getCityPosition(position));
            // The letter label shows only on the first city whose upper-cased first sort letter
            // equals this one's; for sort letters A, A, B, indexes 0 and 2 show letters and index
            // 1 shows the divider.
            if (getCityPosition(position) == getPositionForSection(section)) {
                cityViewHolder.letter.setVisibility(View.VISIBLE);
                cityViewHolder.letter.setText(city.sortLetters);
                cityViewHolder.cityListDivider.setVisibility(View.GONE);
            } else {
                cityViewHolder.letter.setVisibility(View.GONE);
                cityViewHolder.cityListDivider.setVisibility(View.VISIBLE);
            }
            cityViewHolder.cityName.setText(city.name);

            if (listener != null) {
                // A new listener is attached on each bind and looks the city up again from
                // cityList, using the bound position, at click time.
                cityViewHolder.cityItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCityClick(v, position, cityList.get(getCityPosition(position)));
                    }
                });
            }
        } else if (GPSViewHolder.class.isInstance(holder)) {
            gpsHolder = (GPSViewHolder) holder;
        } else if (EmptyViewHolder.class.isInstance(holder)) {

        } else if (HostHeaderHolder.class.isInstance(holder)) {
            HostHeaderHolder hostHeaderHolder = (HostHeaderHolder) holder;
            // Host rows start at position 1, so position 1 binds hostCityList index 0.
            hostHeaderHolder.bindCity(hostCityList.get(position - 1));
        }
    }


    @Override
    public int getItemViewType(int position) {
        // With 2 host cities, position 0 is type 2, positions 1 and 2 are type 4, position 3 is
        // type 3, and positions from 4 on are type 1.
        return this.isEmptyHeader(position) ? 2 : (this.isHostHeader(position) ? 4 : (this.isGpsHeader(position) ? 3 : 1));
    }

    private boolean isGpsHeader(int position) {
        return 1 + getHostCityCount() + 0 == position;
    }

    private boolean isHostHeader(int position) {
        return position > 0 && position <= getHostCityCount();
    }

    private boolean isEmptyHeader(int position) {
        return position == 0;
    }


    public int getCityCount() {
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public int getItemCount() {
        // The blank row and the GPS row are always counted, so an empty cityList with no host
        // cities still yields 2 rows.
        return getCityCount() + 1 + 1 + this.getHostCityCount();
    }

    public void setHostCityList(ArrayList<Province.City> hostCityList) {
        // Does not call notifyDataSetChanged, so host rows and position offsets change only on the
        // next refresh, such as a setCityList call.
        this.hostCityList = hostCityList;
    }

    /**
     * Returns the raw first character as an int, without the upper-casing that
     * getPositionForSection applies.
     */
    public int getSortLetter(int position) {
        return cityList.get(position).sortLetters.charAt(0);
    }

    public int getCityPosition(int position) {
        // Clamped at 0, so header positions map to city index 0 rather than a negative index.
        return Math.max(position - 1 - 1 - this.getHostCityCount(), 0);
    }

    private int getHostCityCount() {
        return !CollectionUtils.isEmpty(hostCityList) ? hostCityList.size() : 0;
    }

    public void setCityList(List<Province.City> list) {
        this.cityList = list;
        notifyDataSetChanged();
    }

    public interface OnCityClickListener {
        void onCityClick(View view, int position, Province.City city);
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cityItem)
        View cityItem;
        @BindView(R.id.letter)
        TextView letter;
        @BindView(R.id.tvGPSStatus)
        TextView cityName;
        @BindView(R.id.cityCarNoPrefix)
        TextView cityCarNoPrefix;
        @BindView(R.id.cityList_divider)
        View cityListDivider;

        public CityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HostHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cityItem)
        View cityItem;
        @BindView(R.id.tvGPSStatus)
        TextView cityName;

        public HostHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindCity(final Province.City city) {
            cityName.setText(city.name);
            cityItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Host clicks pass a null view and position -1, unlike city rows, which
                        // pass the view and adapter position.
                        listener.onCityClick(null, -1, city);
                    }
                }
            });
        }
    }

    /**
     * Linear scan returning the first cityList index whose upper-cased first sort letter equals
     * section, or -1 when none matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCityCount(); i++) {
            String sortStr = cityList.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section)
                return i;
        }
        return -1;
    }
}

/*
 * Pages through a list of banner configs with one ImageView per page, loading each picture with
 * Glide. Tapping a banner sends an analytics event carrying its URL and opens that URL in the
 * in-app web view. The view created for a page also serves as its key, which isViewFromObject and
 * destroyItem rely on.
 */
package com.velleria.zebratrade.ui.trade.index.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.ResourceUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.AppConfig;
import com.velleria.zebratrade.ui.web.MainWebViewActivity;

import java.util.HashMap;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private Context context;
    private List<AppConfig.AppValue> banners;

    public BannerAdapter(Context context, List<AppConfig.AppValue> banners) {
        this.banners = banners;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // ViewPager asks only for positions below getCount(), so position indexes the list.
        final AppConfig.AppValue config = banners.get(position);
        ImageView imgView = new ImageView(context);

        imgView.setBackgroundColor(ResourceUtils.getColor(container.getContext(), android.R.color.transparent));
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> umengEvent = new HashMap<>();
                //bannerUrl 为点击跳转的banner链接
                umengEvent.put("bannerUrl", config.getUrl());
                UmengAnalytics.onEvent(context, "homePage_click_banner", umengEvent);
                HashMap<String, String> map = new HashMap<>();
                map.put("url", config.getUrl());
                MainWebViewActivity.start(context, config.getUrl());
            }
        });

        imgView.setLayoutParams(new ViewPager.LayoutParams());

        // Using the application context ties the request to the app's lifetime rather than to a
        // screen. The transformed result is cached on disk, and the placeholder shows until the
        // image arrives.
        Glide.with(context.getApplicationContext()).load(config.getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.placeholder_picture_no_data).fitCenter().dontAnimate().into(imgView);

        // ViewPager shows only what this method adds to the container, so the view is added here
        // before it is returned.
        container.addView(imgView);

        return imgView;
    }

}

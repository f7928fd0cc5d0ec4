/*
 * Shows an auto-scrolling image banner that spans the screen width. The constructor binds the
 * views, sizes the banner container, creates a BannerPresenter on this view and asks it to load
 * banners. showBanners receives the list of AppConfig.AppValue entries, puts it into the pager and
 * starts scrolling. refreshBanners can be called again later to reload. After release it does
 * nothing, because presenter is null.
 */
package com.velleria.zebratrade.ui.trade.index;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.util.ScreenUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.entities.AppConfig;
import com.velleria.zebratrade.ui.trade.index.adapter.BannerAdapter;
import com.velleria.zebratrade.ui.trade.index.presenter.BannerPresenter;
import com.velleria.zebratrade.ui.trade.index.presenter.BannerView;
import com.velleria.zebratrade.ui.widget.circleindicator.CircleIndicator;
import com.velleria.zebratrade.ui.widget.viewpager.AutoScrollViewPager;

import java.util.List;

public class BannerBlock implements View.OnAttachStateChangeListener, BannerView {

    BannerPresenter presenter;
    @BindView(R.id.indicator)
    CircleIndicator mCircleIndicator;
    @BindView(R.id.banner_viewpager)
    AutoScrollViewPager bannerViewPager;
    @BindView(R.id.banner_layout)
    RelativeLayout bannerLayout;
    private Context context;
    private BannerAdapter adapter;

    /**
     * The order matters: the views must be bound before adjustBannerHeight and the listener use
     * them, and presenter must exist before refreshBanners, which skips loading while presenter is
     * null.
     */
    public BannerBlock(View bannerBlockRoot) {
        context = bannerBlockRoot.getContext();
        ButterKnife.bind(this, bannerBlockRoot);
        adjustBannerHeight();
        bannerViewPager.addOnAttachStateChangeListener(this);
        //设置banner数据
        presenter = new BannerPresenter(this);
        refreshBanners();
    }

    /**
     * The height is 48% of the screen width. For a 1080 px wide screen the banner becomes 1080 x
     * 518, since 1080 * 0.48 = 518.4 and the int cast truncates it.
     */
    private void adjustBannerHeight() {
        int screenWidth = ScreenUtils.getScreenWidth(InsureApplication.getAppContext());
        int height = (int) (screenWidth * 0.48f);
        bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
    }

    public void refreshBanners() {
        if (presenter != null) {
            presenter.loadBanners();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(int errorCode, String errorMessage) {

    }

    @Override
    public void showBanners(List<AppConfig.AppValue> banners) {
        // Each call replaces the previous adapter with a new one over the new list. The indicator
        // is linked only after the adapter is set, and auto scroll is restarted for the new pages.
        adapter = new BannerAdapter(context, banners);
        bannerViewPager.setAdapter(adapter);
        mCircleIndicator.setViewPager(bannerViewPager);
        bannerViewPager.startAutoScroll();
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    /**
     * The presenter is asked to release its own resources before this block drops its references
     * to the pager and the presenter.
     */
    public void release() {
        bannerViewPager = null;
        presenter.release();
        presenter = null;
    }
}

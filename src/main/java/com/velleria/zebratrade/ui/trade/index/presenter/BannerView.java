/*
 * Callback view for BannerPresenter; it receives the loaded banner entries on the main thread.
 */
package com.velleria.zebratrade.ui.trade.index.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.AppConfig;

import java.util.List;

public interface BannerView extends BaseView2 {
    /**
     * 显示Banner
     */
    void showBanners(List<AppConfig.AppValue> appValueList);
}

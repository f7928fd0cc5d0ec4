/*
 * View contract for a banner screen: on top of the shared ILCEView callbacks, it receives the list
 * of AppConfig.AppValue entries to show.
 */
package com.velleria.zebratrade.ui.trade.index.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.AppConfig;

import java.util.List;

public interface IBannerView  extends ILCEView{
    void showBanner(List<AppConfig.AppValue> result);

}

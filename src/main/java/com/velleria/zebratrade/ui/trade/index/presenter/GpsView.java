/*
 * Callback view for GpsLocationPresenter, adding display of the city found by location.
 */
package com.velleria.zebratrade.ui.trade.index.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.Province;

public interface GpsView extends BaseView2 {
    void showGpsCity(Province.City city);
}

/*
 * Search screen contract that, besides BaseView2, receives each search's list of matching car
 * models.
 */
package com.velleria.zebratrade.ui.trade.carinfo.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.CarInfo;

import java.util.List;

public interface CarModelSearchView extends BaseView2 {

    void showCarModels(List<CarInfo> carInfos);
}

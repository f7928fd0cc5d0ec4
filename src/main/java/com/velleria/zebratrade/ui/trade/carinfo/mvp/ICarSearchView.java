/*
 * View for the car model search; besides the ILCEView loading and error hooks, it receives the
 * matching cars to list.
 */
package com.velleria.zebratrade.ui.trade.carinfo.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.CarInfo;

import java.util.List;

public interface ICarSearchView extends ILCEView {

    public void showListView(List<CarInfo> carInfoList);
}

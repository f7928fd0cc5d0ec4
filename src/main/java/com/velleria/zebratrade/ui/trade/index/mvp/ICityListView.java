/*
 * View contract for the city picker, adding one callback that shows the city CityListPresenter
 * resolved from GPS.
 */
package com.velleria.zebratrade.ui.trade.index.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.Province.City;

public interface ICityListView extends ILCEView {
    void showGPSCity(City city);
}

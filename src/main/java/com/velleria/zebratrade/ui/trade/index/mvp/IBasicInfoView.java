/*
 * View contract driven by BasicInfoPresenter. The view shows the city list, the GPS-locating state
 * and the selected city name, and fills the owner fields from a stored record. After submission it
 * opens the car screen with the returned CarInfo.
 */
package com.velleria.zebratrade.ui.trade.index.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.Province.City;

import java.util.ArrayList;
import java.util.List;

public interface IBasicInfoView extends ILCEView {

    /**
     *  显示城市列表
     */
    void showCityList(ArrayList<City> citys);

    /**
     * 显示车牌号码城市
     */
    void showLicenseList(List<String> licenses);

    void showCityGPSLocating();

    void hideCityGPSLocating();

    void setCity(String city);

    void setCarNo(String carNo);
    void setCarIsNewFlag(boolean carIsNewFlag);

    void showCarActivity(CarInfo result);

    void setCarOwnerName(String carOwnerName);

    void setCarOwnerID(String carOwnerID);
}

/*
 * Callbacks through which BasicInfoPresenter fills the form: the queried car, the city name and
 * the supported-city list, the team prompt, the restored owner name and ID, clearing the inputs
 * before locating, and the end of locating.
 */
package com.velleria.zebratrade.ui.trade.index.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.Province;

import java.util.ArrayList;

/**
 * 交易基本信息View
 */
public interface BasicInfoView extends BaseView2 {
    void showCarInfo(CarInfo cardInfo);

    /**
     * 显示选中的城市
     */
    void showCityName(String city);

    /**
     * 显示车辆归属城市列表
     */
    void showCityList(ArrayList<Province.City> cityList);

    /**
     * 显示新车提示弹窗
     */
    void showNewCarPrompt(boolean isNewCar);

    void showIdCardNo(String idCardNo);

    void clearInputs();

    void showOwnerName(String ownerName);

    void hideLocating();
}

/*
 * Keeps the car number, new-car flag, owner id and owner name as string entries in AppPreferences,
 * under fixed "KEY_" names. queryCarInfo forwards basic info to InsureRepository to look up the
 * car.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.entities.BasicInfo;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.preference.AppPreferences;
import com.velleria.zebratrade.data.repository.InsureRepository;

import rx.Observable;

public class CarInfoModel {
    private InsureRepository repository;
    AppPreferences preferences;

    public CarInfoModel() {
        preferences = AppPreferences.getInstance(InsureApplication.getAppContext());
        repository = InsureRepository.getInstance();
    }

    /**
     * 根据基础提交的数据，查询并返回车辆信息
     * @param basicInfo 基础信息
     * @return 车辆信息
     */
    public Observable<CarInfo> queryCarInfo(BasicInfo basicInfo) {
        return repository.submitBasicInfo(basicInfo);
    }

    /**
     * 存储本地临时保存的缓存变量，CARNO
     */
    public void setCarNo(String carNo) {
        // Each setter overwrites the single value under its key, so only the latest car's values
        // are held.
        preferences.putString("KEY_CarNo", carNo);
    }

    /**
     * 获取本地临时保存的缓存变量，CARNO
     */
    public String getCarNo() {
        String ret = preferences.getString("KEY_CarNo");
        // A missing entry is turned into "", so callers can use the result without a null check;
        // the owner getters below do the same.
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    /**
     * 是否是新车的标志
     */
    public void setCarIsNew(boolean carIsNewFlag) {
        // The boolean is stored as its string form, "true" or "false", and parsed back by
        // isCarIsNew.
        preferences.putString("KEY_CarIsNewFlag", String.valueOf(carIsNewFlag));
    }

    /**
     * 获取本地临时保存的缓存变量，是否是新车的标志
     */
    public boolean isCarIsNew() {
        // Boolean.valueOf is true only for a case-insensitive "true", so a missing key (null) or
        // any other text reads as false.
        return Boolean.valueOf(preferences.getString("KEY_CarIsNewFlag"));
    }

    /**
     * 存储本地临时保存的缓存变量，车主ID
     */
    public void setCarOwnerId(String saveCarOwnerID) {
        preferences.putString("KEY_CarOwnerID", saveCarOwnerID);
    }

    /**
     * 获取本地临时保存的缓存变量，车主ID
     */
    public String getCarOwnerId() {
        String ret = preferences.getString("KEY_CarOwnerID");
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    /**
     * 存储本地临时保存的缓存变量，车主姓名
     */
    public void setCarOwnerName(String carOwnerName) {
        preferences.putString("KEY_CarOwnerName", carOwnerName);
    }

    /**
     * 获取本地临时保存的缓存变量，车主姓名
     */
    public String getCarOwnerName() {
        String ret = preferences.getString("KEY_CarOwnerName");
        if (ret == null) {
            ret = "";
        }
        return ret;
    }
}

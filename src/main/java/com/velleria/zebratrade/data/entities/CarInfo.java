/*
 * Carries the full vehicle description, owner details, insurance start and end times and a license
 * image URL. toMap hands the whole object to BeanMapConverter to build its field map.
 */
package com.velleria.zebratrade.data.entities;

import android.support.annotation.Nullable;

import com.velleria.zebratrade.data.util.BeanMapConverter;

import java.io.Serializable;
import java.util.Map;

public class CarInfo implements Serializable {
    /**
     * Because the type is a primitive long, procId defaults to 0 when unset and can never hold
     * null.
     */
    @Nullable
    public long procId;


    public String carNo;


    public long cityCode;


    public Long firstRegTime;


    public String ownerName;


    public String idCardNo;


    public String carModelNo;


    public String carModelName;


    public String carModelDesc;


    public String vehicleCode;


    public String limitLoadPerson;


    public String carFamily;


    public String carPurchasePrice;


    public String carCode;


    public boolean newCarFlag ;


    public boolean transferFlag ;


    public Long transferTime ;


    public String engNo;


    public String vinNo;


    public Long compulsorySt;


    public Long commercialSt;


    public Long compulsoryEt;


    public Long commercialEt;


    public String licenseUrl;

    /**
     * Starts true for every new instance, while the other boolean flags default to false.
     */
    public boolean insureTimeFlag = true;

    public String extMsr;


    public String brandName;


    public Map<String, Object> toMap() {
        return BeanMapConverter.toMap(this);
    }
}

/*
 * Holds a record's basic vehicle and owner fields and moves them between components in two ways.
 * The first is Android Parcel transport, through CREATOR, writeToParcel and the Parcel
 * constructor. The second is a key-value map built by toMap. Parcels are read back by position, so
 * the write sequence and the read sequence must keep the same field order.
 */
package com.velleria.zebratrade.data.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BasicInfo implements Parcelable, Serializable {

    /**
     * Written with writeValue rather than writeLong, so a null procId survives the parcel round
     * trip. toMap also leaves it out when null.
     */
    @Nullable
    public Long procId;
    public long cityCode;
    public String carNo;
    public boolean newCarFlag;
    public String ownerName;
    public String idCardNo;


    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray only
     * allocates an array of the requested size.
     */
    public static final Parcelable.Creator<BasicInfo> CREATOR = new Parcelable.Creator<BasicInfo>() {
        @Override
        public BasicInfo createFromParcel(Parcel source) {
            return new BasicInfo(source);
        }

        @Override
        public BasicInfo[] newArray(int size) {
            return new BasicInfo[size];
        }
    };



    public BasicInfo() {
    }

    public BasicInfo(Long procId, long cityCode, String carNo, boolean newCarFlag, String ownerName, String idCardNo) {
        this.procId = procId;
        this.cityCode = cityCode;
        this.carNo = carNo;
        this.newCarFlag = newCarFlag;
        this.ownerName = ownerName;
        this.idCardNo = idCardNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(procId);
        dest.writeLong(cityCode);
        dest.writeString(carNo);
        // Stored as one byte, 1 for true and 0 for false; the Parcel constructor maps any non-zero
        // byte back to true.
        dest.writeByte(newCarFlag ? (byte) 1 : (byte) 0);
        dest.writeString(ownerName);
        dest.writeString(idCardNo);
    }

    protected BasicInfo(Parcel in) {
        procId = (Long) in.readValue(Long.class.getClassLoader());
        cityCode = in.readLong();
        carNo = in.readString();
        newCarFlag = in.readByte() != 0;
        ownerName = in.readString();
        idCardNo = in.readString();
    }

    public Map<String, Object> toMap() {
        HashMap<String, Object> ret = new HashMap<>();

        // Only procId is conditional; the other five keys are always present, even when their
        // strings are null.
        if (procId != null) ret.put("procId", procId);
        ret.put("cityCode", cityCode);
        ret.put("carNo", carNo);
        ret.put("newCarFlag", newCarFlag);
        ret.put("ownerName", ownerName);
        ret.put("idCardNo", idCardNo);

        return ret;
    }
}

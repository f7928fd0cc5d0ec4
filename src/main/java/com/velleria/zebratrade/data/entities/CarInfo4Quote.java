/*
 * Adds the owner name, owner ID card number and driving-license photo URL to the vehicle fields
 * used for quotes.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;

public class CarInfo4Quote extends CarInfo implements Serializable{

    public String carOwnerName;

    /**
     * 车主身份证号
     */
    public String carOwnerIdCard;

    /**
     * 行驶证图片的url
     */
    public String drivePhoto;
}

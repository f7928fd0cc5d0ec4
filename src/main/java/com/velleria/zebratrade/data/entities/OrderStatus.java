/*
 * Serializable order snapshot carrying status codes, car and insurer details, the offer mode and a
 * bit-flag tag that the two methods test. OFFMODE_INTERFACE and OFFMODE_IM hold 1 and 2, the same
 * values InsureInfoVO lists for its offerMode.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;

public class OrderStatus implements Serializable {

    public static final int OFFMODE_INTERFACE = 1;
    public static final int OFFMODE_IM = 2;


    public int status ;
    public int subStatus ;
    public String carNo ;
    public long companyId ;
    public String companyName ;
    public long contact ;
    public String sellerPhone;
    public int offerMode ;
    public String carOwnerName;
    public int tag;
    public String link; // the order's pay link, shared by 找人代付

    /**
     * Only bit 0 of tag is tested here and bit 1 in hasCommercial, so tag 3 makes both true and
     * tag 2 only hasCommercial.
     */
    public boolean hasCompusory(){
        return (tag & 1) == 1;
    }

    public boolean hasCommercial(){
        return  (tag & 2) == 2;
    }

}

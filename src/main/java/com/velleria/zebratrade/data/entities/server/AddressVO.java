/*
 * Serializable delivery address with contact data, an area code and a default flag.
 */
package com.velleria.zebratrade.data.entities.server;

import java.io.Serializable;

public class AddressVO implements Serializable{
    public String contactMobile;
    public String contactName;
    public long deliverAreaCode;
    public String address;
    public int isDefault;//1是，0否
    public long addressId;

    /**
     * Only the value 1 counts as default, so any other value, such as 0 or 2, returns false.
     */
    public boolean isDefaultAddress(){
        return isDefault == 1;
    }
    
}

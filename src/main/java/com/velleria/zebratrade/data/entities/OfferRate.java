/*
 * Links an insurer id to its quoted rate, which is kept as text.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;

public class OfferRate implements Serializable {
    /**
     * 保险公司id
     */
    public long companyId;

    /**
     * 保险公司报价
     */
    public String rate;
}

/*
 * Per-insurer pair of long values, commission and renewal, keyed by company id.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;

public class OfferCommssion implements Serializable {
    /**
     * 保险公司id
     */
    public long id;
    /**
     * 没有发生理赔情况费率
     */
    public long commission;

    /**
     * 发生次级理赔情况费率
     */
    public long renewal;
}

/*
 * Order counts for four stages (awaiting communication, awaiting payment, awaiting review and
 * being issued), each held as a plain int.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;

public class InsureOrderNum implements Serializable {
    /**
     * 待沟通
     */
    public int community;

    /**
     * 待支付
     */
    public int waitToPay;

    /**
     * 待审核
     */
    public int waitToReview;

    /**
     * 出单中
     */
    public int issuing;
}

/*
 * One reward rule: an order count, the money it pays and a settled flag.
 */
package com.velleria.zebratrade.data.entities.invite;

import java.io.Serializable;

public class InviteRule implements Serializable {
    public int orderCount;
    public long money;
    public int status ;// 0 表示未结算 1表示结算了
}

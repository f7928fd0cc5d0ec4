/*
 * Wraps the issued order id in a single field named OrderId.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;

public class OrderId implements Serializable {
    /**
     * 出单订单id
     */
    public long OrderId;
}

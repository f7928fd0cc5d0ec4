/*
 * Keys for an order's id, photo action and status; each value equals its constant name.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

public interface PhotoDataStatus {
    String DATAKEY_ORDER_ID = "DATAKEY_ORDER_ID";
    String DATAKEY_ORDER_PHOTOACTION = "DATAKEY_ORDER_PHOTOACTION";
    String DATAKEY_ORDER_ORDER_STATUS = "DATAKEY_ORDER_ORDER_STATUS";
}

/*
 * Pairs a generated numeric order id with a link string returned alongside it.
 */
package com.velleria.zebratrade.data.entities;

public class GenerateOrderIdResponse {
    public long orderId;
    public String link;
}

/*
 * Serializable pair of a pay tag and a link string, with no logic.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;

public class PayModeInfo implements Serializable {
    public int payTag ;
    public String linkStr ;
}

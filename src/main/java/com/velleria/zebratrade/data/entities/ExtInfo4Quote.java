/*
 * Adds a full address string, which the inherited toMap does not emit.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;

public class ExtInfo4Quote extends ExtInfo implements Serializable {


    public String completeAddress;
}

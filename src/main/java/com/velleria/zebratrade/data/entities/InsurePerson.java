/*
 * A person's name, card id, mobile and email, with CardType telling whether the card is an ID or
 * Other.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;

public class InsurePerson implements Serializable {

    public enum CardType {
        ID,Other
    }

    public String name;

    public String cardId;

    public String mobile;

    public String email;

    public CardType cardType;
}

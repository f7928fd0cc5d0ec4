/*
 * Plain bean with getters and setters for a bank name and a logo address; it is not Serializable,
 * unlike the entities in the data.entities package.
 */
package com.velleria.zebratrade.data.entities.drawcash;

/**
 * Bank of a card number (getBankInfo reply).
 */
public class BankInfo {
    private String bankName;
    private String logo;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}

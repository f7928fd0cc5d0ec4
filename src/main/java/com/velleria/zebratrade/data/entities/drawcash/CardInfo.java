/*
 * Plain bean with the same bank name and logo fields as BankInfo plus an area code, which is kept
 * as text exactly as received; it is not Serializable.
 */
package com.velleria.zebratrade.data.entities.drawcash;

/**
 * The bound bank card shown on the draw-money page.
 */
public class CardInfo {
    private String bankName;
    private String logo;
    private String areaCode;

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

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}

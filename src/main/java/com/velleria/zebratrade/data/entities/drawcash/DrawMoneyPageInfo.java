/*
 * Plain bean for the draw-money page that holds an account string, a payee and card details behind
 * getters and setters. Unlike most entities here it does not implement Serializable.
 */
package com.velleria.zebratrade.data.entities.drawcash;

public class DrawMoneyPageInfo {
    private String drawMoneyAccount;
    private String payee;
    private CardInfo cardInfo;

    public String getDrawMoneyAccount() {
        return drawMoneyAccount;
    }

    public void setDrawMoneyAccount(String drawMoneyAccount) {
        this.drawMoneyAccount = drawMoneyAccount;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }
}

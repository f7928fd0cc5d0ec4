/*
 * Supports withdrawing money. It loads the withdrawal page for a channel, looks up a bank by card
 * number, and submits the withdrawal, all through DrawMoneyRepository.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.drawcash.BankInfo;
import com.velleria.zebratrade.data.entities.drawcash.DrawMoneyPageInfo;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.repository.DrawMoneyRepository;

import rx.Observable;

public class WithdrawModel {
    private DrawMoneyRepository repository;

    public WithdrawModel() {
        repository = DrawMoneyRepository.getInstance();
    }

    public Observable<DrawMoneyPageInfo> loadDrawMoneyPage(int channel) {
        return repository.queryDrawMoneyPage(channel);
    }

    /**
     * 根据银行卡号查询银行信息
     * @param cardNo    银行卡号
     */
    public Observable<BankInfo> loadBankInfo(String cardNo) {
        return repository.queryBankInfo(cardNo);
    }

    /**
     * All arguments go to the repository unchanged, money as a long, and the raw Result is
     * returned for the caller to check.
     */
    public Observable<Result> withdraw(int channel, String bankAccount, String payee, long money, String areaCode) {
        return repository.submitDrawMoney(channel, bankAccount, payee, money, areaCode);
    }
}

/*
 * Wraps the cash-withdrawal endpoints of DrawMoneyApi in a lazily created singleton. The two
 * queries reduce the response to its payload through ResultUnwrapFunc, while submitDrawMoney
 * returns the raw Result for the caller to inspect. Every chain makes its request on the io
 * scheduler and delivers results on the Android main thread, so subscribers may update views
 * directly.
 */
package com.velleria.zebratrade.data.repository;

import com.velleria.zebratrade.data.api.DrawMoneyApi;
import com.velleria.zebratrade.data.entities.drawcash.BankInfo;
import com.velleria.zebratrade.data.entities.drawcash.DrawMoneyPageInfo;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.http.RetrofitSingleton;
import com.velleria.zebratrade.data.http.func.ResultUnwrapFunc;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DrawMoneyRepository {

  /**
   * An instance field, created once together with the singleton.
   */
  private DrawMoneyApi drawMoneyApi = RetrofitSingleton.getInstance().createService(
          DrawMoneyApi.class);

  private DrawMoneyRepository() {

  }

  public static DrawMoneyRepository getInstance() {
    return DrawMoneySingletonHolder.INSTANCE;
  }

  public Observable<DrawMoneyPageInfo> queryDrawMoneyPage(int channel) {
    return drawMoneyApi.getDrawMoneyPage(channel)
            .flatMap(new ResultUnwrapFunc<DrawMoneyPageInfo>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io());
  }

  public Observable<BankInfo> queryBankInfo(String bankAccount) {
    return drawMoneyApi.getBankInfo(bankAccount)
            .flatMap(new ResultUnwrapFunc<BankInfo>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io());
  }

  /**
   * The channel, account, payee, long amount and phone code go to the API unchanged; nothing is
   * validated here.
   */
  public Observable<Result> submitDrawMoney(int channel, String bankAccount, String payee, long money, String phoneCode) {
    return drawMoneyApi.submitDrawMoney(channel, bankAccount, payee, money, phoneCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io());
  }

  private static class DrawMoneySingletonHolder {
    private static final DrawMoneyRepository INSTANCE = new DrawMoneyRepository();
  }
}

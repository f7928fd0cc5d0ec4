/*
 * Backs the withdraw-to-bank screen. Each request method subscribes to a WithdrawModel observable,
 * passes the value or error to the Draw2BankView, and adds the subscription to one
 * CompositeSubscription, so unsubscribeAll can cancel every request still running. The constructor
 * initialises AreaData from the context, and getAreaName and findAreaCode read those tables
 * afterwards. Only loadBankInfo wraps its request in the loading indicator, using
 * ShowLoadingAction and HideLoadingAction, which call back into showLoading and hideLoading.
 * unsubscribeAll sets the subscription set to null, so it must be the last call made on the
 * presenter.
 */
package com.velleria.zebratrade.ui.drawcash.bank;

import android.content.Context;

import com.velleria.common.util.MoneyUtil;
import com.velleria.zebratrade.data.area.AreaData;
import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.entities.drawcash.BankInfo;
import com.velleria.zebratrade.data.entities.drawcash.DrawMoneyPageInfo;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.model.WithdrawModel;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class Draw2BankPresenter implements BasePresenter {

    /**
     * Error code that loadBankInfo turns into the not-bound screen, and only when the lookup was
     * made for a submit.
     */
    public final int bankErrorCode = 203002;

    private Draw2BankView view;

    private WithdrawModel drawModel;

    /**
     * Shared by all three request methods; package-private and set to null by unsubscribeAll.
     */
    CompositeSubscription subscriptions;

    public Draw2BankPresenter(Draw2BankView view,Context mContext) {
        this.view = view;
        drawModel = new WithdrawModel();
        subscriptions = new CompositeSubscription();
        // Must run before getAreaName or findAreaCode, which read the area tables this fills.
        AreaData.init(mContext);
    }

    /**
     * 银行卡未绑定，加载省份等信息
     * @param channel
     */
    public void loadDrawPage(int channel) {
        // Errors are passed to ErrorHandler; onNext casts to
        // DrawMoneyPageInfo.
        Subscription subscription = drawModel.loadDrawMoneyPage(channel)
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast expects loadDrawMoneyPage to emit a DrawMoneyPageInfo.
                        onDrawPageLoaded((DrawMoneyPageInfo) o);
                    }

                    public void onDrawPageLoaded(DrawMoneyPageInfo info) {
                        view.showDrawPage(info);
                    }
                });
        // Tracked so that unsubscribeAll can cancel it if the screen goes away first.
        subscriptions.add(subscription);
    }

    /**
     * 加载银行卡的信息
     * @param cardNo
     */
    public void loadBankInfo(final String cardNo,final boolean isSubmit) {
        // doOnSubscribe shows the loading indicator when the request starts. doOnTerminate hides
        // it after either onCompleted or onError, so both outcomes close it.
        Subscription subscription = drawModel.loadBankInfo(cardNo)
                .doOnSubscribe(ShowLoadingAction.create(this))
                .doOnTerminate(HideLoadingAction.create(this))
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // ResultException may show the not-bound screen; any other Throwable goes
                        // to ErrorHandler.
                        if (ResultException.class.isInstance(e)) {
                            final ResultException ex = (ResultException) e;
                            // Example: code 203002 with isSubmit true shows the bind-card screen.
                            // The same code with isSubmit false, or any other code, goes to
                            // ErrorHandler.
                            if (ex.getCode() == bankErrorCode&&isSubmit) {
                                view.showBankNotBound();
                            } else {
                                ErrorHandler.handle(view, ex);
                            }
                        } else {
                            ErrorHandler.handle(view, e);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onBankInfoLoaded((BankInfo) o);

                    }

                    public void onBankInfoLoaded(BankInfo info) {
                        // isSubmit is passed on so the view can tell a lookup made while
                        // submitting from one made at another time.
                        view.showBankInfo(info,isSubmit);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Package-private so that ShowLoadingAction and HideLoadingAction in this package can reach
     * the view through the presenter.
     */
    final void showLoading() {
        this.view.showLoading();
    }

    final void hideLoading() {
        this.view.hideLoading();
    }

    /**
     * 提交提现申请
     */
    public void submitDraw(int channel,String cardNO,String name,String money,String areaCode) {
        // MoneyUtil.parseMoney parses the money text, and longValue drops any fractional part
        // before the amount goes to the model.
        Subscription subscription = drawModel.withdraw(channel,cardNO,name,MoneyUtil.parseMoney(money).longValue(),areaCode)
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e);
                    }

                    @Override
                    public void onNext(Object o) {
                        onSubmitResult((Result) o);
                    }

                    public void onSubmitResult(Result result) {
                        view.showSubmitResult(result);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 通过areaCode获取Area名字
     * @param areaCode
     */
    public String getAreaName(long areaCode) {
        // Reads the name table that AreaData.init filled.
        return AreaData.areaNames.get(areaCode);
    }

    /**
     * 通过位置名称获取对应的areaCode
     * @param pro
     * @param cityName
     */
    public Long findAreaCode(String pro, String cityName) {
        // Stays null unless some province name equals pro. Example: a matching province with no
        // cities gives the province code. A matching province with cities gives the code of the
        // city named cityName, or leaves the value unchanged if none matches. The outer loop does
        // not stop at a match.
        Long areaCode = null;
        for (Province province : AreaData.provinces) {
            if (pro.equals(province.name)) {
                if (province.cityList.size() > 0) {
                    if(pro.equals(province.name)){
                        //获取具体的城市的code
                        for(Province.City city : province.cityList){
                            if(cityName.equals(city.name)){
                                areaCode = city.code;
                                break;
                            }
                        }
                    }
                } else {
                    areaCode = province.code;
                }
            }
        }
        return areaCode;
    }
    @Override
    public void unsubscribeAll() {
        // Cancels every tracked request, then empties and drops the set.
        this.subscriptions.unsubscribe();
        this.subscriptions.clear();
        this.subscriptions = null;
    }
}

/*
 * Drives the payment screen. loadPayMode fetches the payment options for an order, and pay starts
 * a payment through payWithAlipay and maps the returned code to a message. checkPayStatus asks for
 * an order's payment status and refreshes the order list on success. Every subscription goes into
 * one CompositeSubscription, and around the loadPayMode and checkPayStatus requests the loading
 * indicator is shown on subscribe and hidden when the request ends. release cancels them all and
 * drops the view, activity and model, so it must be the last call on the presenter.
 */
package com.velleria.zebratrade.ui.insurepay;

import android.app.Activity;

import com.velleria.common.util.ToastUtils;
import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.PayModeInfo;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.PayModel;
import com.velleria.zebratrade.ui.trade.myself.HomeMyselfFragment;
import com.velleria.zebratrade.ui.trade.ordermanager.MyselfInsureOrderFragment;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class PayPresenter implements BasePresenter
{
	private Activity activity;
	private OrderDetailView view;

	private PayModel payModel;

	private CompositeSubscription subscriptions;

	public PayPresenter(OrderDetailView view, Activity activity)
	{
		this.view = view;
		this.activity = activity;
		payModel = new PayModel();
		subscriptions = new CompositeSubscription();
	}

	public void loadPayMode(final long orderId)
	{
		// Errors are routed to ErrorHandler with PAY_FAIL as the fallback, and results are
		// delivered on the main thread before reaching the view.
		Subscription subseription = payModel.loadPayMode(orderId)
				.doOnSubscribe(new Action0()
				{
					@Override
					public void call()
					{
						showPayLoading();
					}
				})
				.doOnTerminate(new Action0()
				{
					@Override
					public void call()
					{
						hidePayLoading();
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Result<PayModeInfo>>()
				{
					@Override
					public void onCompleted()
					{

					}

					@Override
					public void onError(Throwable e)
					{
						ErrorHandler.handle(view, e, ZebraError.PAY_FAIL);
						e.printStackTrace();
					}

					@Override
					public void onNext(Result<PayModeInfo> result)
					{
						handleResult(result);
					}

					public void handleResult(Result<PayModeInfo> result)
					{
						view.showPayMode(result, orderId);
					}
				});
		subscriptions.add(subseription);
	}

	/**
	 *显示支付加载进度条
	 */
	final void showPayLoading()
	{
		view.showLoading();
	}

	/**
	 *关闭支付加载进度条
	 */
	final void hidePayLoading()
	{
		view.hideLoading();
	}

	public void checkPayStatus(long orderId)
	{
		Subscription subscription = payModel.loadOrderPayStatus(orderId)
				.doOnSubscribe(new Action0()
				{
					@Override
					public void call()
					{
						showOrderLoading();
					}
				})
				.doOnTerminate(new Action0()
				{
					@Override
					public void call()
					{
						hideOrderLoading();
					}
				})
				.subscribe(new Subscriber<Result>()
				{
					@Override
					public void onCompleted()
					{

					}

					@Override
					public void onError(Throwable e)
					{

					}

					@Override
					public void onNext(Result result)
					{
						handleResult(result);
					}

					public void handleResult(Result result)
					{
						// A code of 1 means the order is paid, so the order list is told to
						// refresh. Any other code shows the server message as a toast.
						if (result.code == 1)
						{
							MyselfInsureOrderFragment.postRefreshEvent();
						}
						else
						{
							ToastUtils.showToast(activity, result.msg, 0);
						}
					}
				});
		subscriptions.add(subscription);
	}

	/**
	 *显示支付加载进度条
	 */
	final void showOrderLoading()
	{
		view.showLoading();
	}

	/**
	 *关闭支付加载进度条
	 */
	final void hideOrderLoading()
	{
		view.hideLoading();
	}

	@Override public void release()
	{
		// Unsubscribing cancels pending requests, so no callback reaches the view after it is
		// nulled below.
		if (!subscriptions.isUnsubscribed())
		{
			subscriptions.unsubscribe();
			subscriptions = null;
		}
		payModel = null;
		view = null;
		activity = null;
	}

	/**
	 *支付请求
	 */
	public void pay(String payInfo)
	{
		Subscription subseription = payModel.payWithAlipay(activity, payInfo)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Integer>()
				{
					@Override public void onCompleted()
					{

					}

					@Override public void onError(Throwable e)
					{
						ErrorHandler.handle(view, e, ZebraError.PAY_FAIL);
					}

					@Override public void onNext(Integer objectFrom)
					{
						handleCode(objectFrom);
					}

					public void handleCode(Integer code)
					{
						String result = "支付待确认";
						// 9000 shows the success text and refreshes both the home counters and the
						// order list. 8000 shows that the result is still being confirmed. Any
						// other code keeps the default pending-confirmation text.
						switch (code)
						{
							case 9000:
								result = "支付成功";
								refreshHomeNums();
								MyselfInsureOrderFragment.postRefreshEvent();
								break;
							case 8000:
								result = "支付结果确认中";
								break;
							default:
								break;
						}
						view.showPayResult(result);
					}
				});
		subscriptions.add(subseription);
	}

	/**
	 * Posts the static refresh event on HomeMyselfFragment, which pay's success branch uses to
	 * update the home counters.
	 */
	private void refreshHomeNums()
	{
		HomeMyselfFragment.postRefreshNums();
	}
}

/*
 * RxJava Action0 that calls the presenter's package-private showLoading. It is attached with
 * doOnSubscribe, so the indicator appears as soon as the bank-info request is subscribed.
 */
package com.velleria.zebratrade.ui.drawcash.bank;

import rx.functions.Action0;

final class ShowLoadingAction implements Action0 {
	private final Draw2BankPresenter presenter;

	private ShowLoadingAction(Draw2BankPresenter presenter) {
		this.presenter = presenter;
	}

	public static Action0 create(Draw2BankPresenter presenter) {
		return new ShowLoadingAction(presenter);
	}

	@Override
	public void call() {
		this.presenter.showLoading();
	}
}

/*
 * Runs four order actions through OrderListModel, each as an Rx request that shows loading on
 * subscribe and hides it on termination through small Action0 wrappers calling the package-private
 * show and hide methods. Every pair calls the same showLoading and hideLoading on one shared view,
 * so overlapping requests share one indicator. Errors go to ErrorHandler with the view.
 * Issue-fail, reject and fail end by showing a success message and finishing the screen, while
 * confirm only refreshes the view.
 */
package com.velleria.zebratrade.ui.policy.orderdetail.presenter;

import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.OrderListModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Drives the issue-fail, reject, fail and confirm actions on an order and routes each result to one
 * OrderDetailView.
 */
public class OrderProcPresenter {
  /**
   * One model per presenter, shared by all four actions; the view is set once in the constructor.
   */
  OrderListModel model = new OrderListModel();
  OrderDetailView view;

  public OrderProcPresenter(OrderDetailView view) {
    this.view = view;
  }

  /**
   * Nothing runs until subscribe; doOnSubscribe then shows loading, and doOnTerminate sits before
   * observeOn, so loading is hidden on whatever thread the model's Observable terminates on.
   */
  public void issueOrderFail(long procId) {
    model.issueOrderFail(procId)
        .doOnSubscribe(ShowProcessingAction.create(this))
        .doOnTerminate(HideProcessingAction.create(this))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Void>() {
          // onCompleted does nothing, so a request that completes without emitting leaves the
          // screen open with no message.
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            ErrorHandler.handleError(view, e);
          }

          @Override
          public void onNext(Void aVoid) {
            view.showMessage("操作成功");
            view.finish();
          }
        });
  }

  /**
   * Called through ShowProcessingAction when the issue-fail request is subscribed.
   */
  final void showProcessing() {
    view.showLoading();
  }

  final void hideProcessing() {
    view.hideLoading();
  }


  /**
   * Same flow as issueOrderFail, but sends failMessage with procId and uses the rejecting loading
   * callbacks.
   */
  public void rejectProcess(long procId, String failMessage) {
    model.reportFailure(procId, failMessage)
        .doOnSubscribe(ShowRejectingAction.create(this))
        .doOnTerminate(HideRejectingAction.create(this))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Void>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            ErrorHandler.handleError(view, e);
          }

          @Override
          public void onNext(Void aVoid) {
            view.showMessage("操作成功");
            view.finish();
          }
        });
  }

  final void showRejecting() {
    view.showLoading();
  }

  final void hideRejecting() {
    view.hideLoading();
  }


  /**
   * Same shape as rejectProcess but keyed by orderId, sent through reportOrderFailure and driven
   * by the failing action pair.
   */
  public void failProcess(long orderId, String failedMessage) {
    model.reportOrderFailure(orderId, failedMessage)
        .doOnSubscribe(ShowFailingAction.create(this))
        .doOnTerminate(HideFailingAction.create(this))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Void>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            ErrorHandler.handleError(view, e);
          }

          @Override
          public void onNext(Void aVoid) {
            view.showMessage("操作成功");
            view.finish();
          }
        });
  }

  final void showFailing() {
    view.showLoading();
  }

  final void hideFailing() {
    view.hideLoading();
  }


  public void confirmOrder(long procId) {
    // Unlike the other three, observeOn comes before the doOn hooks, so the terminate hook runs on
    // the main thread; success asks the view to refresh instead of finishing.
    model.confirmOrder(procId)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(ShowConfirmingAction.create(this))
        .doOnTerminate(HideConfirmingAction.create(this))
        .subscribe(new Subscriber<Void>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            ErrorHandler.handleError(view, e);
          }

          @Override
          public void onNext(Void aVoid) {
            view.refresh();
          }
        });
  }

  final void showConfirming() {
    view.showLoading();
  }

  final void hideConfirming() {
    view.hideLoading();
  }

}

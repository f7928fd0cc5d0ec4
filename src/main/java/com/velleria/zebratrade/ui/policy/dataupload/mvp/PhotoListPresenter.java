/*
 * Runs the photo-list screen's actions for one order. Each public action builds an RxJava chain on
 * one of two models, shows the view's loading state on subscribe and delivers results to
 * PhotoListView on the Android main thread. Most chains are added to one shared composite.
 * Uploading takes two steps: uploadPhotoList streams one result per file, and only when that
 * stream completes with no tasks remaining does savePhotoInfo run, so the loading state stays
 * visible across both calls. onDestroy unsubscribes the composite, which ends pending chains and
 * their view callbacks.
 */
package com.velleria.zebratrade.ui.policy.dataupload.mvp;

import com.alibaba.sdk.android.media.upload.UploadTask;
import com.velleria.common.util.FileUtils;
import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.base.IPresenter;
import com.velleria.zebratrade.data.db.greendao.ImageUploadTask;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.PhotoModel;
import com.velleria.zebratrade.data.model.UploadPhotoModel;
import com.velleria.zebratrade.ui.policy.dataupload.utils.PhotoUploadUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhotoListPresenter implements IPresenter {
    /**
     * Collects the subscriptions made by this presenter so onDestroy can cancel them together; the
     * field is set to null once they are cancelled.
     */
    CompositeSubscription subscriptions;
    /**
     * Receives loading, error and result callbacks; every chain calls it without a null check, so
     * it must be set for the presenter's lifetime.
     */
    PhotoListView mPhotoListView;
    UploadPhotoModel mUploadPhotoModel;
    PhotoModel mPhotoModel;

    /**
     * Creates its own model instances, so each presenter has separate model state such as the
     * remaining upload task count.
     */
    public PhotoListPresenter(PhotoListView view) {
        this.mPhotoListView = view;
        mUploadPhotoModel = new UploadPhotoModel();
        mPhotoModel = new PhotoModel();
        subscriptions = new CompositeSubscription();
    }

    /**
     * Uploads the order's photos on the io scheduler. showLoading runs on subscribe, but a
     * successful run does not hide loading here, because savePhotoInfo hides it when it
     * terminates.
     */
    public void uploadPhotoList(final long orderId) {
        Subscription subscription = mUploadPhotoModel.uploadPhotoList(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> mPhotoListView.showLoading())
                .subscribe(
                        new Subscriber<UploadTask.Result>() {
                            @Override
                            public void onCompleted() {

                                // Completion alone does not mean every file has been uploaded. The
                                // photo info is saved only when the model reports zero remaining
                                // tasks; with tasks left, nothing further happens here.
                                if (mUploadPhotoModel.getRemainderTaskCount() == 0) {
                                    savePhotoInfo(orderId);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // This chain has no terminate hook, so loading is hidden here
                                // before the error is reported with UPLOAD_FAILED as its kind.
                                mPhotoListView.hideLoading();
                                ErrorHandler.handleError(mPhotoListView, e, ZebraError.UPLOAD_FAILED);
                            }

                            @Override
                            public void onNext(UploadTask.Result result) {
                                // Each per-file result is only printed to standard output and does
                                // not update the view.
                                System.out.print("上传完毕：" + result.name);
                            }

                        }
                );
        subscriptions.add(subscription);
    }

    /**
     * Second upload step, reached only from uploadPhotoList's completion. doOnTerminate hides the
     * loading that uploadPhotoList showed, whether the call succeeds or fails.
     */
    private void savePhotoInfo(long orderId) {
        Subscription subscription = mUploadPhotoModel.savePhotoInfo(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> mPhotoListView.hideLoading()).
                subscribe(
                        new Subscriber<Void>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandler.handleError(mPhotoListView, e, ZebraError.UPLOAD_FAILED);
                            }

                            @Override
                            public void onNext(Void temp) {
                                // Success is signalled by an emitted item rather than by
                                // completion, so a stream that completes without emitting never
                                // calls uploadComplete.
                                mPhotoListView.uploadComplete();
                            }
                        }
                );
        subscriptions.add(subscription);
    }

    /**
     * Loads the photo items for an order. No subscribeOn is set, so the work runs wherever the
     * model's observable runs it, and only the results are moved to the main thread. Loading is
     * shown on subscribe and hidden on either kind of termination.
     */
    public void getPhotoList(final long orderId) {
        Subscription subscription = mPhotoModel.getPhotoList(orderId)
                .doOnSubscribe(() -> {
                    mPhotoListView.showLoading();
                })
                .doOnTerminate(() -> mPhotoListView.hideLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<List<PhotoItem>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandler.handleError(mPhotoListView, e);
                            }

                            @Override
                            public void onNext(List<PhotoItem> photoItems) {
                                mPhotoListView.showPhotoList(photoItems);
                            }
                        }
                );
        subscriptions.add(subscription);
    }


    /**
     * Fetches the order's upload tasks, passing the hasDetail flag to the model, with the same
     * loading and error handling as getPhotoList.
     */
    public void getTaskListSpecial(long orderId, boolean hasDetail) {
        Subscription subscription = mUploadPhotoModel.getTaskList(orderId,hasDetail)
                .doOnSubscribe(() -> {
                    mPhotoListView.showLoading();
                })
                .doOnTerminate(() -> mPhotoListView.hideLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<List<ImageUploadTask>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandler.handleError(mPhotoListView, e);
                            }

                            @Override
                            public void onNext(List<ImageUploadTask> photoItems) {

                            }
                        }
                );
        subscriptions.add(subscription);
    }


    /**
     * Sends an audit status for the order. Once the model emits, the same status value is passed
     * back to the view through onAuditOrderResult.
     */
    public void auditOrder(long orderId, int status) {
        Subscription subscription = mPhotoModel.auditOrder(orderId, status)
                .doOnSubscribe(() -> {
                    mPhotoListView.showLoading();
                })
                .doOnTerminate(() -> mPhotoListView.hideLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<Void>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandler.handleError(mPhotoListView, e);
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                mPhotoListView.onAuditOrderResult(status);
                            }
                        }
                );
        subscriptions.add(subscription);
    }

    /**
     * Unlike the other actions, returns the chain without subscribing to it. The caller subscribes
     * and handles the list and any errors, and the subscription is not added to the composite, so
     * onDestroy does not cancel it.
     */
    public Observable<List<ImageUploadTask>> getTaskList(long orderId) {
        return mUploadPhotoModel.getTaskList(orderId)
                .doOnSubscribe(() -> {
                    mPhotoListView.showLoading();
                })
                .doOnTerminate(() -> mPhotoListView.hideLoading())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Removes every upload task for procId and deletes that id's local insure directory. Both
     * steps run on the calling thread, with no Rx chain and no loading state.
     */
    public void clearInsureData(long procId) {
        mUploadPhotoModel.deleteAllTask(procId);
        FileUtils.deleteFile(PhotoUploadUtils.getInsureDirPath(InsureApplication.getContext(), procId));

    }

    /**
     * Removes the single task identified by procId and imageKey.
     */
    public void deleteTastk(long procId, String imageKey) {
        mUploadPhotoModel.deleteTastk(procId, imageKey);
    }
    @Override
    public void onStart() {

    }


    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // The null and unsubscribed checks make repeated calls do nothing: the first call cancels
        // every chain and clears the field.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    /**
     * Removes tasks the same way as clearInsureData but leaves the local directory in place.
     */
    public void deleteAllTask(long oid) {
        mUploadPhotoModel.deleteAllTask(oid);
    }
}

/*
 * Sends single edits of a team (logo, name, slogan, intro) and uploads team files, reporting each
 * outcome to a TeamView. Each operation subscribes to its model call on the io scheduler and
 * delivers results on the main thread. It also wraps the call with the view's loading indicator
 * and routes errors to ErrorHandler. Every subscription goes into one shared composite, which
 * release unsubscribes and then nulls, so no operation may be started after release. start does
 * nothing, and work begins only when a caller invokes one of the update or upload methods.
 */
package com.velleria.zebratrade.ui.team.presenter;

import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.FileUploadModel;
import com.velleria.zebratrade.data.model.TeamModel;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TeamEditPresenter implements BasePresenter {

    TeamModel teamModel;
    TeamView view;
    /**
     * Holds every request started here so release can cancel them together; it is null after
     * release.
     */
    CompositeSubscription subscriptions;

    public TeamEditPresenter(TeamView view) {
        this.teamModel = new TeamModel();
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Success is shown from onNext, so it appears once per item updateLogo emits and not at all if
     * the call completes without one. The name, slogan and intro updates report on completion
     * instead.
     */
    public void updateTeamLogo(final String logoUri) {
        // The hooks sit below subscribeOn and observeOn, so showLoadingForLogo runs on the
        // caller's thread. hideLoadingForLogo runs on the main thread just before onCompleted or
        // onError.
        Subscription subscription = teamModel.updateLogo(logoUri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingForLogo)
                .doOnTerminate(this::hideLoadingForLogo)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e);
                    }

                    @Override
                    public void onNext(Object o) {
                        view.showUpdateSuccess();
                    }
                });
        this.subscriptions.add(subscription);
    }

    /**
     * All of the paired show and hide hooks drive the same view showLoading and hideLoading; their
     * names only label which request they serve.
     */
    final void showLoadingForLogo() {
        this.view.showLoading();
    }

    final void hideLoadingForLogo() {
        this.view.hideLoading();
    }

    /**
     * Reports success and passes newTeamName back to the view in onCompleted, so the view shows
     * the requested name and ignores any item the model emits.
     */
    public void updateTeamName(final String newTeamName) {
        Subscription subscription = teamModel.updateTeamName(newTeamName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingForName)
                .doOnTerminate(this::hideLoadingForName)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showUpdateSuccess();
                        view.showTeamName(newTeamName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
        this.subscriptions.add(subscription);
    }

    final void showLoadingForName() {
        this.view.showLoading();
    }

    final void hideLoadingForName() {
        this.view.hideLoading();
    }

    public void updateTeamSlogan(final String newTeamSlogan) {
        Subscription subscription = this.teamModel.updateSlogan(newTeamSlogan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingForSlogan)
                .doOnTerminate(this::hideLoadingForSlogan)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showUpdateSuccess();
                        //更新成功后显示团队宣言
                        view.showTeamSlogan(newTeamSlogan);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
        this.subscriptions.add(subscription);
    }

    final void showLoadingForSlogan() {
        this.view.showLoading();
    }

    final void hideLoadingForSlogan() {
        this.view.hideLoading();
    }

    /**
     * Same flow as updateTeamSlogan: the view shows newTeamInro only after the model completes
     * without error.
     */
    public void updateTeamIntro(final String newTeamInro) {
        Subscription subscription = this.teamModel.updateIntro(newTeamInro)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingForIntro)
                .doOnTerminate(this::hideLoadingForIntro)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showUpdateSuccess();
                        //更新成功后显示团队介绍
                        view.showTeamIntro(newTeamInro);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
        this.subscriptions.add(subscription);
    }

    final void showLoadingForIntro() {
        this.view.showLoading();
    }

    final void hideLoadingForIntro() {
        this.view.hideLoading();
    }

    /**
     * Passes each uploaded uri to onFileUploaded and then calls onUploadCompleted with the
     * original fileName. When an item arrives, onFileUploaded therefore comes before
     * onUploadCompleted.
     */
    public void uploadTeamFile(final String fileName) {
        // checkUploadResult turns an empty uri into an UPLOAD_FAILED error, so the subscriber gets
        // onError and neither onFileUploaded nor onUploadCompleted is called.
        Subscription subscription = FileUploadModel.uploadFile(fileName)
                .flatMap(TeamEditPresenter::checkUploadResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingForFile)
                .doOnTerminate(this::hideLoadingForFile)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        view.onUploadCompleted(fileName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e);
                    }

                    @Override
                    public void onNext(String uri) {
                        view.onFileUploaded(uri);
                    }
                });
        this.subscriptions.add(subscription);
    }

    // an empty uri means the upload failed
    static Observable<String> checkUploadResult(String uri) {
        if (StringUtils.isEmpty(uri)) {
            return Observable.error(new ResultException(ZebraError.UPLOAD_FAILED));
        } else {
            // A non-empty uri such as team/logo.png passes through unchanged as the single emitted
            // item, followed by completion.
            return Observable.just(uri);
        }
    }

    final void showLoadingForFile() {
        this.view.showLoading();
    }

    final void hideLoadingForFile() {
        this.view.hideLoading();
    }

    @Override
    public void start() {
    }

    /**
     * Unsubscribing and then nulling the composite lets the guard turn a repeat call into a no-op;
     * the view reference is kept.
     */
    public void release() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }
}

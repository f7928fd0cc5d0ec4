/*
 * Uploads an image file for OCR and passes the outcome to an OcrUploadView. upload builds an Rx
 * chain from OcrModel.uploadImage. The chain is tied to the given activity's lifecycle and
 * delivers on the Android main thread. It keeps the resulting Subscription so that cancel can stop
 * it. Each Result is sorted by its code: the two accepted codes go to showOcrResult, and
 * everything else, including stream errors, goes through ErrorHandler to the view.
 */
package com.velleria.zebratrade.ui.ocr.mvp;

import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.ocr.OCRResult;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.model.OcrModel;
import com.velleria.zebratrade.data.repository.FileUploadRepository;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class OcrUploadPresenter {
    OcrUploadView view;
    OcrModel model;
    /**
     * Holds only the most recent upload, because each upload call overwrites it, so cancel stops
     * just that one.
     */
    Subscription subscription;

    public OcrUploadPresenter(OcrUploadView mUploadView){
        view = mUploadView;
        model = new OcrModel();
    }

    public void cancel(){
        // Safe to call before any upload or twice in a row: a null or already unsubscribed
        // subscription is left alone.
        if(subscription!=null && !subscription.isUnsubscribed()) subscription.unsubscribe();
    }

    public void upload(File file, FileUploadRepository.UploadListener2 listener, BaseActivity activity){
        // bindToLifecycle ends the chain with the activity, and observeOn moves the callbacks onto
        // the main thread so the view can touch widgets.
        subscription = model.uploadImage(file, listener)
                .compose(activity.<Result<OCRResult>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<OCRResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and stream failures reach the view through the same
                        // ErrorHandler path as rejected result codes.
                        ErrorHandler.handleError(view, e);
                    }

                    @Override
                    public void onNext(Result<OCRResult> ocrResult) {
                        handleResult(ocrResult);
                    }

                    public void handleResult(Result<OCRResult> ocrResult){
                        // Code 1 and code 305003 both hand the data to the view unchanged; any
                        // other code becomes a ResultException.
                        if(ocrResult.code == 1){
                            view.showOcrResult(ocrResult.data);
                        }else if(ocrResult.code == 305003){
                            // this code is also passed on to the view together with its data
                            view.showOcrResult(ocrResult.data);
                        }else{
                            ErrorHandler.handleError(view, new ResultException(ocrResult));
                        }
                    }
                });

    }
}

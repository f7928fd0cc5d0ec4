/*
 * Uploads a batch of local files to the media service in parallel and emits each task as its
 * upload finishes. uploadFiles wraps every task in its own Observable that starts on a new thread.
 * The private uploadFile bridges the SDK's callback listener to an Rx Subscriber, and all the
 * per-task streams are merged into one. The shared pendingCount is reset to the batch size on each
 * call and lowered as uploads succeed, so callers can poll getPendingCount for progress.
 */
package com.velleria.zebratrade.data.model;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.ui.policy.dataupload.media.UploadPathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicInteger;

public class UploadModel
{
    private final AtomicInteger pendingCount = new AtomicInteger();

    public UploadModel()
    {
    }

    public int getPendingCount()
    {
        return pendingCount.get();
    }

    /**
     * Nothing starts until the returned Observable is subscribed. Under RxJava's merge, the first
     * error from any task is passed on and ends the whole stream. An empty list completes at once,
     * with pendingCount at 0.
     */
    public Observable<UploadFileTask> uploadFiles(List<UploadFileTask> uploadTaskList)
    {
        this.pendingCount.set(uploadTaskList.size());
        List<Observable<UploadFileTask>> uploadTaskListOBList = new ArrayList<>();
        for(UploadFileTask task: uploadTaskList) {
            Observable<UploadFileTask> ob = Observable.just(task)
                                    .subscribeOn(Schedulers.newThread())
                                    .flatMap(new Func1<UploadFileTask, Observable<UploadFileTask>>() {
                                        @Override
                                        public Observable<UploadFileTask> call(UploadFileTask fileTask) {
                                            return uploadFile(fileTask);
                                        }

                                        public Observable<UploadFileTask> uploadFile(final UploadFileTask uploadFileTask) {
                                            return Observable.create(new Observable.OnSubscribe<UploadFileTask>() {
                                                @Override
                                                public void call(Subscriber<? super UploadFileTask> subscriber) {
                                                    // Hands this subscriber to the outer uploadFile, so
                                                    // the SDK listener can emit the result, complete, or
                                                    // fail this one task.
                                                    UploadModel.this.uploadFile(uploadFileTask, subscriber);
                                                }
                                            });
                                        }
                                    }).subscribeOn(Schedulers.newThread());
            uploadTaskListOBList.add(ob);
        }
        return Observable.merge(uploadTaskListOBList);
    }

    private void uploadFile(final UploadFileTask uploadFileTask, final Subscriber<? super UploadFileTask> subscriber){
        MediaService mediaService = AlibabaSDK.getService(MediaService.class);
        try
        {
            File file = new File(uploadFileTask.filePath);
            UploadOptions options = new UploadOptions.Builder().dir(uploadFileTask.dir).aliases(uploadFileTask.aliases).tag(uploadFileTask.tag).build();
            // The outcome of the upload arrives through the listener callbacks, not through the
            // return value. The returned task id only tells whether the upload was accepted.
            String taskId = mediaService.upload(file, UploadPathUtils.imageBucket , options,
                    new UploadListener.BaseUploadListener()
                    {
                        @Override
                        public void onUploadFailed(UploadTask uploadTask, FailReason failReason)
                        {
                            super.onUploadFailed(uploadTask, failReason);
                            // Every failure reason is reported as UPLOAD_LICENSE_FAILED, and the
                            // FailReason itself is not passed on.
                            subscriber.onError(new ResultException(ZebraError.UPLOAD_LICENSE_FAILED));
                        }

                        @Override
                        public void onUploadComplete(UploadTask uploadTask)
                        {
                            super.onUploadComplete(uploadTask);
                            // Counted down atomically from the listeners' threads, and only on
                            // success, so after a failure getPendingCount stays above zero.
                            pendingCount.decrementAndGet();
                            // The result is stored on the caller's own task object, which is then
                            // emitted, so callers read its result field to get the uploaded file's
                            // details.
                            uploadFileTask.result = uploadTask.getResult();
                            subscriber.onNext(uploadFileTask);
                            subscriber.onCompleted();
                        }
                    });
            // An empty task id counts as a rejected upload and is reported as UPLOAD_FAILED.
            if(StringUtils.isEmpty(taskId)){
                subscriber.onError(new ResultException(ZebraError.UPLOAD_FAILED));
            }
        }
        catch(Exception e){
            // Any exception while building the file, the options or the request, including one
            // thrown by the SDK call, becomes UPLOAD_FAILED.
            subscriber.onError(new ResultException(ZebraError.UPLOAD_FAILED));
        }
    }

    /**
     * One upload job. filePath, dir, aliases and tag are inputs, and dir, aliases and tag are
     * copied into the upload options. result is filled in only after a successful upload.
     */
    public static class UploadFileTask{
        public String filePath;
        public String dir;
        public String aliases;
        public String tag;
        public UploadTask.Result result;
    }

}

/*
 * Starts an upload of a file from FileUtils.ROOT_DIR to the media service bucket and returns an
 * observable of the path under which it was stored. All the work happens during the call itself,
 * not on subscription: the returned observable just replays a string decided at call time. An
 * empty string means no upload task was created or an exception was thrown.
 */
package com.velleria.zebratrade.data.model;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.velleria.common.util.FileUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.util.UserSession;

import java.io.File;

import rx.Observable;

public class FileUploadModel {
    /**
     * Static and mutable, so changing it affects every later upload in the process.
     */
    public static String bucket = "ict";

    public static Observable<String> uploadFile(String fileName) {
        MediaService mediaService = AlibabaSDK.getService(MediaService.class);
        Observable<String> observable;
        try {
            String url = "";

            // The returned path is "userId/fileName" when a user is logged in, for example
            // "42/a.jpg", and just "fileName" otherwise.
            if (UserSession.isLoggedIn()) {
                url += UserSession.getUserInfo().userId + "/";
            }
            url += fileName;

            // The upload is placed in a directory named after the user id and aliased with the
            // file name, matching the path built above.
            UploadOptions options = new UploadOptions.Builder().dir
                    (UserSession.getUserInfo().userId).aliases(fileName).build();
            String taskId = mediaService.upload(new File(FileUtils.ROOT_DIR + fileName), bucket, options,
                    uploadListener);
            // A task id only shows the upload was started; the URL is emitted without waiting for
            // the upload to complete.
            if (StringUtils.isEmpty(taskId)) {
                observable = Observable.just("");
            } else {
                observable = Observable.just(url);
            }
        } catch (Exception e) {
            // Any exception, such as from the SDK lookup or the user info access, is folded into
            // the same "" result as a missing task id.
            observable = Observable.just("");
        }
        return observable;
    }


    private static UploadListener uploadListener = new UploadListener() {
        @Override
        public void onUploadComplete(UploadTask uploadTask) {

        }

        @Override
        public void onUploading(UploadTask uploadTask) {

        }

        @Override
        public void onUploadFailed(UploadTask uploadTask, FailReason failReason) {

        }

        @Override
        public void onUploadCancelled(UploadTask uploadTask) {

        }
    };

}

// Stand-in for the Alibaba media SDK's UploadListener: progress and outcome of one upload.
package com.alibaba.sdk.android.media.upload;

import com.alibaba.sdk.android.media.utils.FailReason;

public interface UploadListener {
    void onUploading(UploadTask task);

    void onUploadFailed(UploadTask task, FailReason reason);

    void onUploadComplete(UploadTask task);

    void onUploadCancelled(UploadTask task);

    /** A listener that does nothing; subclasses override what they need. */
    class BaseUploadListener implements UploadListener {
        @Override
        public void onUploading(UploadTask task) {
        }

        @Override
        public void onUploadFailed(UploadTask task, FailReason reason) {
        }

        @Override
        public void onUploadComplete(UploadTask task) {
        }

        @Override
        public void onUploadCancelled(UploadTask task) {
        }
    }
}

// Stand-in for the Alibaba media SDK's UploadTask: one upload and, once stored, its Result (stored
// name and the URL it is served at).
package com.alibaba.sdk.android.media.upload;

public class UploadTask {
    private final String id;
    private final String namespace;
    private final UploadOptions options;
    private volatile Result result;

    public UploadTask(String id, String namespace, UploadOptions options) {
        this.id = id;
        this.namespace = namespace;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public String getNamespace() {
        return namespace;
    }

    public UploadOptions getOptions() {
        return options;
    }

    /** Null until the upload has completed. */
    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        /** Stored name: "dir/alias" (relative to the upload folder). */
        public String name;
        /** Same key as name, as the SDK's uri. */
        public String uri;
        /** URL the stored file is served at. */
        public String url;
        public long size;
    }
}

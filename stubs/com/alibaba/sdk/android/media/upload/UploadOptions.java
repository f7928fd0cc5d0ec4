// Stand-in for the Alibaba media SDK's UploadOptions: the remote folder (dir), remote file name
// (aliases) and tag of an upload.
package com.alibaba.sdk.android.media.upload;

/**
 * A Builder-made holder of dir, aliases and tag; MediaService joins dir and aliases into the
 * stored name.
 */
public class UploadOptions {
    private final String dir;
    private final String aliases;
    private final String tag;

    private UploadOptions(Builder b) {
        this.dir = b.dir;
        this.aliases = b.aliases;
        this.tag = b.tag;
    }

    public String getDir() {
        return dir;
    }

    public String getAliases() {
        return aliases;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private String dir;
        private String aliases;
        private String tag;

        public Builder dir(String dir) {
            this.dir = dir;
            return this;
        }

        public Builder aliases(String aliases) {
            this.aliases = aliases;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public UploadOptions build() {
            return new UploadOptions(this);
        }
    }
}

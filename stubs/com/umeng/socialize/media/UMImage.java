// Stand-in for Umeng social share's UMImage: the picture of a share, from a Bitmap or an image URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap bitmap;
    private final String url;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.bitmap = null;
        this.url = url;
    }

    /** The shared bitmap, or null for a URL image. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The image URL, or null for a bitmap image. */
    public String getUrl() {
        return url;
    }
}

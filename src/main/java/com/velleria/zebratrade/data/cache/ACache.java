package com.velleria.zebratrade.data.cache;

import android.content.Context;

import java.io.File;

/**
 * Older name of CacheManager (same files, same API).
 */
public class ACache extends CacheManager {

    private ACache(File cacheDir) {
        super(cacheDir);
    }

    public static ACache get(Context ctx) {
        // Each call makes a new instance over the same directory that CacheManager.get uses. Its
        // synchronized methods lock that instance only.
        return new ACache(new File(ctx.getCacheDir(), CACHE_DIR_NAME));
    }
}

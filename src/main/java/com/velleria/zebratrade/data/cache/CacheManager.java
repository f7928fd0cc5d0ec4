/*
 * Caches serializable values on disk, one file per key, and get(Context) hands out one shared
 * manager per cache directory path. put writes the expiry header and then the object. getAsObject
 * reads the header first and deserializes only if it has not lapsed, deleting the file when it is
 * expired or unreadable. Read, write and remove are synchronized on the instance, so calls through
 * one manager never interleave on a file.
 */
package com.velleria.zebratrade.data.cache;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * File cache with lifetimes: each key is one file under the app's cache dir holding the expiry time
 * (or -1 for none) and the serialized value. A missing, unreadable or expired entry reads as null.
 */
public class CacheManager {

    protected static final String CACHE_DIR_NAME = "ACache";

    /**
     * Keyed by absolute directory path, so contexts that report the same cache dir share one
     * manager.
     */
    private static final Map<String, CacheManager> instances = new HashMap<>();

    private final File cacheDir;

    protected CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
        // Creates the directory and any missing parents up front so that put can open files inside
        // it.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static CacheManager get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), CACHE_DIR_NAME);
        // Lookup and insert run under one lock, so two threads cannot create two managers for the
        // same path.
        synchronized (instances) {
            CacheManager manager = instances.get(dir.getAbsolutePath());
            if (manager == null) {
                manager = new CacheManager(dir);
                instances.put(dir.getAbsolutePath(), manager);
            }
            return manager;
        }
    }

    public static CacheManager getInstance(Context ctx) {
        return get(ctx);
    }

    /**
     * Stores the value with no lifetime.
     */
    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /**
     * @param saveTime lifetime in seconds; negative means no expiry
     */
    public synchronized void put(String key, Serializable value, int saveTime) {
        File file = fileOf(key);
        // Worked example: saveTime 60 at time T stores T + 60000 ms. The 1000L keeps the
        // multiplication in long, so large lifetimes do not overflow int. A saveTime of 0 stores
        // the current time, so the entry reads as expired from the next millisecond.
        long expiresAt = saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeLong(expiresAt);
            out.writeObject(value);
        } catch (IOException e) {
            // A failed write deletes the file so that a truncated entry is never read back later.
            file.delete();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * @return the stored value, or null when absent or past its lifetime
     */
    public synchronized Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        boolean expired = false;
        try {
            in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            long expiresAt = in.readLong();
            // A stored value of -1 means no expiry. Otherwise the entry is still valid during the
            // stored millisecond itself and expires just after it.
            if (expiresAt >= 0 && System.currentTimeMillis() > expiresAt) {
                expired = true;
                return null;
            }
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A corrupt file, or one whose class no longer deserializes, is treated like an
            // expired entry and removed.
            expired = true;
            return null;
        } finally {
            closeQuietly(in);
            // The file is deleted only after its stream has been closed.
            if (expired) {
                file.delete();
            }
        }
    }

    public synchronized boolean remove(String key) {
        // Returns File.delete's result: false when no file existed for the key or when deletion
        // failed.
        return fileOf(key).delete();
    }

    private File fileOf(String key) {
        // The file name is the key's hashCode as decimal text; for example, key "a" becomes file
        // "97". Two keys with equal hash codes map to the same file. A null key throws
        // NullPointerException here.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * Close errors are swallowed, so they never replace a value already being returned or a write
     * that has already finished.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}

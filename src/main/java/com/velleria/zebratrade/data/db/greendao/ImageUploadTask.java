/*
 * A plain data row for one image upload job. It links an order id and a user id to a local file
 * path, a key, a URL, a timestamp and a success flag. Each column has a getter and setter, and
 * there is also a constructor that sets all fields. @Keep stops the code shrinker from stripping
 * or renaming the class. Being Serializable, a task can also be passed to CacheManager.put.
 */
package com.velleria.zebratrade.data.db.greendao;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * GreenDao实体类 -- 图片上传任务表
 */
@Keep
public class ImageUploadTask implements Serializable {

    /**
     * The id is a boxed Long so that it can be null, unlike the class's other numeric fields.
     */
    private Long id;
    private long orderId;
    private String key;
    private String localPath;
    private String url;
    private String userId;
    private long timeStamp;
    /**
     * Starts as false for any task built with the empty or the id-only constructor.
     */
    private boolean isSusscess;

    /**
     * Leaves every field at its Java default: null for the id and strings, 0 for the longs, false
     * for the flag.
     */
    public ImageUploadTask() {
    }

    /**
     * Sets only the id and leaves all other fields at their defaults.
     */
    public ImageUploadTask(Long id) {
        this.id = id;
    }

    public ImageUploadTask(Long id, long orderId, String key, String localPath, String url, String userId,
                           long timeStamp, boolean isSusscess) {
        this.id = id;
        this.orderId = orderId;
        this.key = key;
        this.localPath = localPath;
        this.url = url;
        this.userId = userId;
        this.timeStamp = timeStamp;
        this.isSusscess = isSusscess;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * The getter is named getIsSusscess, after the field, rather than isSusscess.
     */
    public boolean getIsSusscess() {
        return isSusscess;
    }

    public void setIsSusscess(boolean isSusscess) {
        this.isSusscess = isSusscess;
    }
}

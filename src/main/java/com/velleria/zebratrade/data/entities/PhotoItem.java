/*
 * One photo slot of an order's material list: the server's key, name, audit status, reason, url
 * and required flag, plus a local file path that the app sets before uploading. The three
 * is-helpers each compare status with one constant, so any other status value makes all three
 * return false. The class is Serializable and tempLocalPath is not transient, so that path goes
 * along whenever the object is serialized.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;

/**
 * One photo of an order's material list; status -1 audit failed, 0 waiting for audit, 1 passed.
 */
public class PhotoItem implements Serializable {

    public static final int STATUS_AUDIT_FAIL = -1;
    public static final int STATUS_WAIT_AUDIT = 0;
    public static final int STATUS_AUDIT_SUCCESS = 1;

    private String key;
    private String name;
    /**
     * An int that defaults to 0 (STATUS_WAIT_AUDIT), so an item whose status is never set reports
     * isWaitAudit() as true.
     */
    private int status;
    private String reason;
    private String url;
    private boolean required;
    /**
     * 本地待上传的图片路径, not sent by the server
     */
    private String tempLocalPath;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * Null until the app sets it; nothing in this class changes it when status or url changes.
     */
    public String getTempLocalPath() {
        return tempLocalPath;
    }

    public void setTempLocalPath(String tempLocalPath) {
        this.tempLocalPath = tempLocalPath;
    }

    public boolean isWaitAudit() {
        return status == STATUS_WAIT_AUDIT;
    }

    public boolean isAuditFail() {
        return status == STATUS_AUDIT_FAIL;
    }

    public boolean isAuditSuccess() {
        return status == STATUS_AUDIT_SUCCESS;
    }
}

/*
 * Serializable value with a timestamp, a modify-type code and a display string, exposed through
 * getters and setters. InsureValidTimeVO holds four of these, and init reads only getTime.
 */
package com.velleria.zebratrade.data.entities.server;

import java.io.Serializable;

public class TimeChangeVO implements Serializable {
    private long time;
    private int modifyType;// 0:无法修改，1:正常修改，2:补齐操作
    private String show;// 可修改最大数

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getModifyType() {
        return modifyType;
    }

    public void setModifyType(int modifyType) {
        this.modifyType = modifyType;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }
}

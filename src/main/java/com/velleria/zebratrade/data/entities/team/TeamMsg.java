/*
 * Plain bean for one team message: its text, an int status and a long creation time. This class
 * gives no meaning to the status values or to the unit of gmtCreate.
 */
package com.velleria.zebratrade.data.entities.team;

/**
 * 团队消息; status 0/1/2 as shown by TeamMsgActivity.
 */
public class TeamMsg {
    private String message;
    private int status;
    private long gmtCreate;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}

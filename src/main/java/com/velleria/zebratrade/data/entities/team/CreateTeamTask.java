/*
 * Holds one task a new user sees while creating a team, with a jump schema, its description and a
 * finish flag.
 */
package com.velleria.zebratrade.data.entities.team;

import java.io.Serializable;

public class CreateTeamTask implements Serializable{
    public int finish;//0:未完成1:已完成
    public String schema; //跳转协议
    public String schemaDesc; //跳转协议描述
    public String taskDesc;
    public String taskName;

    /**
     * Only finish == 1 counts as done; 0 and any other value, such as 2 or -1, give false.
     */
    public boolean isFinished() {
        if (finish == 1) {
            return true;
        } else if (finish == 0) {
            return false;
        }
        return false;
    }
}

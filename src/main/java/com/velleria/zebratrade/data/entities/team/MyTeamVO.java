/*
 * Describes the current user's team: its profile, review status with a failure reason, member and
 * bill counts, leader details and premiums, and the tasks shown before a team exists. The role
 * field decides which of the two role checks holds.
 */
package com.velleria.zebratrade.data.entities.team;

import java.io.Serializable;
import java.util.List;

public class MyTeamVO implements Serializable{
    /**
     * Named values for teamStatus; a status of 1 has no constant here, so compare such values
     * directly.
     */
    public static final int TEAM_STATUS_WAIT_CHECK = 0;
    public static final int TEAM_STATUS_CHECK_FAILED = 2;
    public static final int TEAM_STATUS_NO_TEAM = 3;//未创建队伍

    public String logo;
    public String teamName;
    public String teamLeaderName;
    public int memberCount;
    public int billCount;
    public int teamStatus;//0:待审核，2：审核失败，3：未创建队伍
    public String reason;//团队状态失败原因

    public boolean hasTeam;
    public String intro;//团队介绍
    public String slogan;
    public String teamArea;

    public List<CreateTeamTask> taskList; //新人创建队伍任务
    public int role;//0：普通成员，1：团队长
    public TeamLeaderInfoVO teamLeaderInfo;
    public String teamLeaderPhone;
    public long teamLeaderId;
    public long teamId;

    public int inviteCount;//邀请好友数


    public MyTeamVO() {
    }

    /**
     * A role of 1 means leader and 0 means member; any other role value makes both isTeamLeader
     * and isTeamMember false.
     */
    public boolean isTeamLeader() {
        return role == 1;
    }

    public boolean isTeamMember() {
        return role == 0;
    }
}

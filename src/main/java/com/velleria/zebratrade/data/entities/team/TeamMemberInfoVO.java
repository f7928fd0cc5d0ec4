/*
 * Leader contact details plus the slogan and intro shown to a team member.
 */
package com.velleria.zebratrade.data.entities.team;

import java.io.Serializable;

public class TeamMemberInfoVO implements Serializable{
    public long teamLeaderId;
    public String teamLeaderPhone;
    public String teamLeaderName;
    public String slogan;

    public String intro;//团队介绍

}

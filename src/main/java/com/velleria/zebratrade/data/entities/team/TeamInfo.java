/*
 * Collects the fields of a team application: team profile, applicant identity and job, photos,
 * area and status. The photo check looks only at the two photo fields.
 */
package com.velleria.zebratrade.data.entities.team;

import com.velleria.common.util.StringUtils;

import java.io.Serializable;

public class TeamInfo implements Serializable {
    public String teamName;
    public String intro;
    public String job;
    public String company;
    public Integer workingLife;
    public String slogan;
    public String name;
    public String logo;
    public String idCard;
    public String personPhoto;
    public String idCardPhoto;
    public long teamArea;
    public int status;
    public Boolean hasTeamAduit; //是否有审核过的团队

    public TeamInfo() {
    }

    /**
     * True only when StringUtils.isNotEmpty accepts both idCardPhoto and personPhoto; no other
     * field is checked.
     */
    public boolean isPhotoValid() {
        return StringUtils.isNotEmpty(idCardPhoto) && StringUtils.isNotEmpty(personPhoto);
    }
}

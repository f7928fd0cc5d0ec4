/*
 * One team in a list: id, name, slogan, area code and name, leader, logo and intro.
 */
package com.velleria.zebratrade.data.entities.team;

public class TeamVO {
    public long id;
    public String teamName;
    public String slogan;
    public long areaCode;//区域
    public String areaName;
    public String leaderName;
    public String logo;
    public String intro;//团队介绍
}

/*
 * One entry for joining a team: a title, description, icon and link url.
 */
package com.velleria.zebratrade.data.entities.team;

public class SimpleJoinTeamVO {
    public String desc;
    public String icon;
    public String title;
    public String url;
}

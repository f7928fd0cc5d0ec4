/*
 * Team premium figures for the day, the month and in total, all kept as strings.
 */
package com.velleria.zebratrade.data.entities.team;

import java.io.Serializable;

public class TeamLeaderInfoVO implements Serializable{
    //团队保费
    public String monthPremium;
    public String totalPremium;
    public String dayPremium;
}

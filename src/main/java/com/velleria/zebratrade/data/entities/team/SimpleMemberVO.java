/*
 * One team member's summary row, with premiums held as strings and compared by this month's
 * premium.
 */
package com.velleria.zebratrade.data.entities.team;

public class SimpleMemberVO implements Comparable<SimpleMemberVO>{
    public long userId;
    public String totalPremium;
    public String totalCommercialPremium;
    public String monthPremium;
    public String monthCommercialPremium;
    public String joinTime;
    public String userName;
    public String contactPhone;
    public String logo;

    @Override
    public int compareTo(SimpleMemberVO another) {
        // Parses both monthPremium strings as ints on every comparison, so "120" sorts after "95";
        // a null, a decimal such as "12.5" or a non-numeric value throws NumberFormatException.
        return Integer.valueOf(monthPremium).compareTo(Integer.valueOf(another.monthPremium));
    }
}

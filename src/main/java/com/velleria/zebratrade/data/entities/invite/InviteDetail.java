/*
 * One invited user: id, date, contact info, days left, money amounts and two lists of InviteRule
 * entries.
 */
package com.velleria.zebratrade.data.entities.invite;

import java.io.Serializable;
import java.util.List;

public class InviteDetail implements Serializable {

    public long userId;
    public long date;
    public Long money; // 预估/已入账
    public Long inActivatedMoney; // 待激活
    public List<InviteRule> activeList;
    public List<InviteRule> inactiveList;
    public String phone;
    public String nick;
    public int leftDay;
}

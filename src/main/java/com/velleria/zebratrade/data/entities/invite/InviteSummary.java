/*
 * Invite totals: counts, money both in cents and as display strings, and the per-invitee details.
 */
package com.velleria.zebratrade.data.entities.invite;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请
 */
public class InviteSummary implements Serializable {
    public int totalCount;
    public int registerCount;
    public long estimateMoneyCent;// 单位 分
    public long activatedMoneyCent;// 单位 分

    public String estimateMoney;// 预估
    public String activatedMoney;// 已激活

    public List<InviteDetail> inviteDetails;

}

/*
 * One page of team members, with a flag telling whether more pages follow.
 */
package com.velleria.zebratrade.data.entities.team;

import java.util.List;

public class MemberListVO {
    public boolean isHasMore;
    public List<SimpleMemberVO> list;
}

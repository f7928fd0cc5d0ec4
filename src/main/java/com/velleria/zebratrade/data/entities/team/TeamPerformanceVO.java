/*
 * One page of per-day performance groups, with a flag telling whether more pages follow.
 */
package com.velleria.zebratrade.data.entities.team;

import java.util.List;

public class TeamPerformanceVO {
    public List<DayPerformanceVO> list;
    public boolean isHasMore;
}

/*
 * Groups one day's performance records under a single long time value.
 */
package com.velleria.zebratrade.data.entities.team;

import java.util.List;

public class DayPerformanceVO {
    public long time;
    public List<SimplePerformanceVO> records;
}

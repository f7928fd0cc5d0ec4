/*
 * One page of teams for an area, with an int paging flag.
 */
package com.velleria.zebratrade.data.entities.team;

import java.util.List;

public class TeamListResponse{
    public List<TeamVO> teamList;
    public int hasMore;
    public int areaCode;

    /**
     * hasMore arrives as an int; only 1 means another page exists, and 0 or any other value gives
     * false.
     */
    public boolean hasMore() {
        return hasMore == 1 ? true : false;
    }
}

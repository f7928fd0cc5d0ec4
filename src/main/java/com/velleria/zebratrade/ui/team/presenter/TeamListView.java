/*
 * Receives team lists, city lists and join confirmation, and shows or hides a locating indicator
 * kept apart from the general loading one.
 */
package com.velleria.zebratrade.ui.team.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.entities.team.TeamListResponse;

import java.util.List;

public interface TeamListView extends BaseView2 {
    void showTeamList(TeamListResponse result);

    void showCities(List<Province.City> result);

    void showJoinSuccess();

    void showLocating();

    void hideLocating();
}

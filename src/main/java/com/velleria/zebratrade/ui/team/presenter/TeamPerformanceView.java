/*
 * Receives the loaded team performance; loading calls are inherited from BaseView2.
 */
package com.velleria.zebratrade.ui.team.presenter;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.team.TeamPerformanceVO;

public interface TeamPerformanceView extends BaseView2 {
    void showPerformance(TeamPerformanceVO performance);
}

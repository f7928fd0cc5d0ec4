package com.velleria.zebratrade.ui.team.presenter;

import rx.functions.Func1;

/**
 * Stateless raw Func1, so one shared instance serves every stream that maps an upload result
 * string.
 */
final class TeamCodeMapper implements Func1 {
    private static final TeamCodeMapper INSTANCE = new TeamCodeMapper();

    private TeamCodeMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object x) {
        // The cast throws ClassCastException if the upstream emits anything other than a String.
        return TeamEditPresenter.checkUploadResult((String) x);
    }
}

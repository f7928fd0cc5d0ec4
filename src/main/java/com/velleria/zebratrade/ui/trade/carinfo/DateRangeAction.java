/*
 * Binds a tag and a start and end Calendar to CarInfoActivity.onShowDatePicker, so a click stream
 * can open a date picker with those fixed arguments.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import java.util.Calendar;

import rx.functions.Action1;

final class DateRangeAction implements Action1 {
    private final CarInfoActivity activity;
    private final String tag;
    private final Calendar startDate;
    private final Calendar endDate;

    private  DateRangeAction(CarInfoActivity carInfoActivity, String str, Calendar calendar, Calendar calendar2) {
        this.activity = carInfoActivity;
        this.tag = str;
        this.startDate = calendar;
        this.endDate = calendar2;
    }

    public static Action1 create(CarInfoActivity activity, String tag, Calendar startDate, Calendar endDate) {
        return new DateRangeAction(activity, tag, startDate, endDate);
    }

    @Override
    public void call(Object obj) {
        // The same Calendar objects given to create are passed on every click, and the emitted
        // Void event comes last.
        this.activity.onShowDatePicker(this.tag, this.startDate, this.endDate, (Void) obj);
    }
}

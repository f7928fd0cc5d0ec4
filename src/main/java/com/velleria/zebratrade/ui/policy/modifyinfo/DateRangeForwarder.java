/*
 * On each emitted value, calls CarInfoFragment.onDatePickerClicked with the title and two
 * Calendars fixed at creation, plus the value cast to Void.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import java.util.Calendar;

import rx.functions.Action1;

final class DateRangeForwarder implements Action1
{
  private final CarInfoFragment fragment;
  /**
   * The Calendars are held by reference, so changes made to them elsewhere show up in later calls.
   */
  private final Calendar startDate;
  private final Calendar endDate;
  private final String title;
  
  private DateRangeForwarder(CarInfoFragment fragment, String title, Calendar startDate, Calendar endDate)
  {
    this.fragment = fragment;
    this.title = title;
    this.startDate = startDate;
    this.endDate = endDate;
  }
  
  public static Action1 create(CarInfoFragment fragment, String title, Calendar startDate, Calendar endDate)
  {
    return new DateRangeForwarder(fragment, title, startDate, endDate);
  }
  
  @Override
  public void call(Object value)
  {
    // Only null survives the Void cast.
    this.fragment.onDatePickerClicked(this.title, this.startDate, this.endDate, (Void)value);
  }
}

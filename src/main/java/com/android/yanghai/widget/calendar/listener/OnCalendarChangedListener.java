package com.android.yanghai.widget.calendar.listener;

import com.android.yanghai.widget.calendar.calendar.CalendarView;
import com.android.yanghai.widget.calendar.enumeration.DateChangeBehavior;

import org.joda.time.LocalDate;

/**
 * Told when the page shown or the checked date changes; dateChangeBehavior gives the cause.
 */
public interface OnCalendarChangedListener {
    /**
     * @param year      year of the page shown
     * @param month     month (1-12) of the page shown
     * @param localDate the checked date, null when none is checked
     */
    void onCalendarChange(CalendarView calendarView, int year, int month, LocalDate localDate,
                          DateChangeBehavior dateChangeBehavior);
}

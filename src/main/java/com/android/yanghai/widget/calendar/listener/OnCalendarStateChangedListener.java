/*
 * One-method callback that is handed a CalendarState: MONTH or WEEK.
 */
package com.android.yanghai.widget.calendar.listener;

import com.android.yanghai.widget.calendar.enumeration.CalendarState;

public interface OnCalendarStateChangedListener {
    void onCalendarStateChange(CalendarState calendarState);
}

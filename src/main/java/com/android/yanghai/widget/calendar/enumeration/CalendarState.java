package com.android.yanghai.widget.calendar.enumeration;

/**
 * Whether the calendar shows a whole month or one week.
 */
public enum CalendarState {
    /**
     * Only these two states are ever reported to OnCalendarStateChangedListener.
     */
    MONTH, WEEK
}

package com.android.yanghai.widget.calendar.enumeration;

/**
 * What made the calendar's page or checked date change.
 */
public enum DateChangeBehavior {
    /** the first report after the calendar is shown */
    INITIALIZE,
    /** a tap on a date */
    CLICK,
    /** a swipe to the next or previous month/week */
    PAGE
}

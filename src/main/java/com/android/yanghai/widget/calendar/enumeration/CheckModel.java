package com.android.yanghai.widget.calendar.enumeration;

/**
 * How dates get checked. SINGLE_DEFAULT_CHECKED: one date is always checked (today at start; a
 * page turn checks the matching date of the new page). SINGLE_DEFAULT_UNCHECKED: no date is
 * checked until one is tapped, and a page turn does not check one.
 */
public enum CheckModel {
    SINGLE_DEFAULT_CHECKED, SINGLE_DEFAULT_UNCHECKED
}

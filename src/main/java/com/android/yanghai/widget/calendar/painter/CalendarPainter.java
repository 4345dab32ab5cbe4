package com.android.yanghai.widget.calendar.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.joda.time.LocalDate;

/**
 * Draws one date cell of a CalendarView.
 */
public interface CalendarPainter {
    /**
     * @param isCurrentPage false for the days of the previous/next month shown in a month page
     */
    void onDrawDate(Canvas canvas, RectF rectF, LocalDate date, boolean isCurrentPage,
                    boolean isChecked, boolean isToday);
}

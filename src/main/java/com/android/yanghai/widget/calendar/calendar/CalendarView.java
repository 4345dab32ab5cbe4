/*
 * Lays out a calendar grid with child views stacked under it, as a ViewGroup that both draws and
 * takes touch input. The state is mCalendarState (month or week), mPageDate (a date inside the
 * page shown) and mCheckedDate (null when nothing is checked). Taps, flings and the public
 * toMonth/toWeek calls change that state and then request a redraw, and a relayout when the grid's
 * row count can change. pageStart and getLineCount turn the state into the first date drawn and
 * the number of rows, and onDraw, dateAt, onMeasure and onLayout all use them, so drawing,
 * hit-testing and layout agree. A CalendarPainter draws each cell.
 */
package com.android.yanghai.widget.calendar.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.yanghai.R;
import com.android.yanghai.widget.calendar.enumeration.CalendarState;
import com.android.yanghai.widget.calendar.enumeration.CheckModel;
import com.android.yanghai.widget.calendar.enumeration.DateChangeBehavior;
import com.android.yanghai.widget.calendar.listener.OnCalendarChangedListener;
import com.android.yanghai.widget.calendar.listener.OnCalendarStateChangedListener;
import com.android.yanghai.widget.calendar.painter.CalendarPainter;
import com.android.yanghai.widget.calendar.painter.InnerPainter;

import org.joda.time.LocalDate;

/**
 * A month or week calendar drawn at the top of this view; child views declared inside it are laid
 * out below it. A tap checks a date (a tap on a day of the previous/next month also turns to that
 * month); a horizontal swipe turns to the next/previous month or week; a vertical swipe switches
 * between month and week view (from week view only while week hold is off). Each page turn or
 * check is reported to the OnCalendarChangedListener; each switch between month and week to the
 * OnCalendarStateChangedListener.
 */
public class CalendarView extends ViewGroup {

    /**
     * Matches the firstDayOfWeek attribute value for weeks starting on Sunday; daysIntoWeek treats
     * any other value as a Monday start.
     */
    private static final int SUNDAY = 0;

    private final CalendarPainter mCalendarPainter;
    private final GestureDetector mGestureDetector;
    /**
     * A sixth of the month height, so six rows fill it. Example: 300dp at density 2 is 600 px,
     * giving 100 px rows; the week view uses one row.
     */
    private final int mRowHeight;
    private final int mFirstDayOfWeek;
    private final boolean mAllMonthSixLine;
    private final boolean mLastNextMonthClickEnable;
    private final RectF mCellRect = new RectF();

    private CalendarState mCalendarState;
    private CheckModel mCheckModel = CheckModel.SINGLE_DEFAULT_UNCHECKED;
    private boolean mWeekHoldEnable;
    private LocalDate mPageDate;
    private LocalDate mCheckedDate;
    private OnCalendarChangedListener mOnCalendarChangedListener;
    private OnCalendarStateChangedListener mOnCalendarStateChangedListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; without this call the grid would never be painted.
        setWillNotDraw(false);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NCalendar, defStyleAttr, 0);
        try {
            int monthHeight = ta.getDimensionPixelSize(R.styleable.NCalendar_calendarHeight,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics()));
            mRowHeight = monthHeight / 6;
            mFirstDayOfWeek = ta.getInt(R.styleable.NCalendar_firstDayOfWeek, SUNDAY);
            mAllMonthSixLine = ta.getBoolean(R.styleable.NCalendar_allMonthSixLine, false);
            mLastNextMonthClickEnable = ta.getBoolean(R.styleable.NCalendar_lastNextMonthClickEnable, true);
            mCalendarState = ta.getInt(R.styleable.NCalendar_defaultCalendar, 0) == 1 ? CalendarState.WEEK : CalendarState.MONTH;
            // The painter reads its own attributes from the same TypedArray, so it must be built
            // here, before recycle.
            mCalendarPainter = new InnerPainter(this, ta);
        } finally {
            ta.recycle();
        }
        mPageDate = new LocalDate();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event only above the grid's bottom lets touches on the child
                // area pass through, since the gesture is then not tracked.
                return e.getY() < getCalendarHeight();
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate date = dateAt(e.getX(), e.getY());
                if (date != null) {
                    onDateClick(date);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The first event of a fling can be null; in that case no direction can be
                // measured, so the fling is ignored.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // The dominant axis decides. A leftward swipe (dx<0) moves forward, a downward one
                // opens the month, and an upward one opens the week.
                if (Math.abs(dx) > Math.abs(dy)) {
                    turnPage(dx < 0 ? 1 : -1);
                } else if (dy > 0 && mCalendarState == CalendarState.WEEK && !mWeekHoldEnable) {
                    toMonth();
                } else if (dy < 0 && mCalendarState == CalendarState.MONTH) {
                    toWeek();
                }
                return true;
            }
        });
        // runs once the view is attached, after the host has set its listeners
        post(() -> {
            // Only default-checked mode picks today when nothing is checked; INITIALIZE is
            // reported in every mode, with a null checked date if none is set.
            if (mCheckModel == CheckModel.SINGLE_DEFAULT_CHECKED && mCheckedDate == null) {
                mCheckedDate = new LocalDate();
                mPageDate = mCheckedDate;
            }
            notifyCalendarChanged(DateChangeBehavior.INITIALIZE);
        });
    }

    public void setCheckMode(CheckModel checkModel) {
        mCheckModel = checkModel;
        // Switching into default-checked mode with nothing checked checks whatever date the page
        // currently holds.
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED && mCheckedDate == null) {
            mCheckedDate = mPageDate;
        }
        invalidate();
    }

    public CalendarPainter getCalendarPainter() {
        return mCalendarPainter;
    }

    /**
     * With true the week view stays until toMonth() is called (a downward swipe does not open
     * the month).
     */
    public void setWeekHoldEnable(boolean weekHoldEnable) {
        mWeekHoldEnable = weekHoldEnable;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mOnCalendarChangedListener = listener;
    }

    public void setOnCalendarStateChangedListener(OnCalendarStateChangedListener listener) {
        mOnCalendarStateChangedListener = listener;
    }

    public CalendarState getCalendarState() {
        return mCalendarState;
    }

    /**
     * Shows the month of the checked date (or of the page shown).
     */
    public void toMonth() {
        setCalendarState(CalendarState.MONTH);
    }

    /**
     * Shows the week of the checked date (or of the page shown).
     */
    public void toWeek() {
        setCalendarState(CalendarState.WEEK);
    }

    private void setCalendarState(CalendarState state) {
        // A repeat of the current state returns here, so the listener hears only real changes.
        if (mCalendarState == state) {
            return;
        }
        mCalendarState = state;
        // The checked date decides which week or month opens. Without one, the week view opens on
        // the week holding the 1st of the page's month.
        if (mCheckedDate != null) {
            mPageDate = mCheckedDate;
        } else if (state == CalendarState.WEEK) {
            mPageDate = mPageDate.withDayOfMonth(1);
        }
        // A layout is needed because the row count, and so the calendar height, changes.
        requestLayout();
        invalidate();
        if (mOnCalendarStateChangedListener != null) {
            mOnCalendarStateChangedListener.onCalendarStateChange(state);
        }
    }

    private void onDateClick(LocalDate date) {
        // In the month view, a tap on a leading or trailing day of a neighbouring month either
        // does nothing (when that is disabled) or turns the page; the new month may need a
        // different row count.
        if (mCalendarState == CalendarState.MONTH && !isSameMonth(date, mPageDate)) {
            if (!mLastNextMonthClickEnable) {
                return;
            }
            requestLayout();
        }
        mCheckedDate = date;
        mPageDate = date;
        invalidate();
        notifyCalendarChanged(DateChangeBehavior.CLICK);
    }

    /**
     * Turns to the next (1) or previous (-1) month or week. In SINGLE_DEFAULT_CHECKED the date of
     * the new page matching the checked one is checked: the same day of the month (capped at the
     * month's length) or the same day of the week.
     */
    private void turnPage(int direction) {
        if (mCalendarState == CalendarState.MONTH) {
            // Example: checked on 31 January, moving forward: month is 1 February, the cap is 28
            // in a non-leap year, so the page date becomes 28 February.
            int day = (mCheckedDate != null ? mCheckedDate : mPageDate).getDayOfMonth();
            LocalDate month = mPageDate.withDayOfMonth(1).plusMonths(direction);
            mPageDate = month.withDayOfMonth(Math.min(day, month.dayOfMonth().getMaximumValue()));
        } else {
            // plusWeeks keeps the day of the week, so the same weekday lands on the next or
            // previous page.
            mPageDate = mPageDate.plusWeeks(direction);
        }
        // In other check modes a page turn leaves the checked date where it was.
        if (mCheckModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            mCheckedDate = mPageDate;
        }
        requestLayout();
        invalidate();
        notifyCalendarChanged(DateChangeBehavior.PAGE);
    }

    private void notifyCalendarChanged(DateChangeBehavior behavior) {
        if (mOnCalendarChangedListener != null) {
            mOnCalendarChangedListener.onCalendarChange(this, mPageDate.getYear(), mPageDate.getMonthOfYear(),
                    mCheckedDate, behavior);
        }
    }

    private static boolean isSameMonth(LocalDate a, LocalDate b) {
        return a.getYear() == b.getYear() && a.getMonthOfYear() == b.getMonthOfYear();
    }

    /**
     * How many days of its week come before date.
     */
    private int daysIntoWeek(LocalDate date) {
        int dayOfWeek = date.getDayOfWeek(); // Monday 1 .. Sunday 7
        // Sunday start: Sunday gives 7%7=0 and Wednesday 3. Monday start: Wednesday gives 2 and
        // Sunday 6.
        return mFirstDayOfWeek == SUNDAY ? dayOfWeek % 7 : dayOfWeek - 1;
    }

    private LocalDate weekStart(LocalDate date) {
        return date.minusDays(daysIntoWeek(date));
    }

    /**
     * The first date drawn on the page.
     */
    private LocalDate pageStart() {
        // The month view starts at the week holding the 1st, so the first row may begin with days
        // of the previous month.
        return weekStart(mCalendarState == CalendarState.MONTH ? mPageDate.withDayOfMonth(1) : mPageDate);
    }

    private int getLineCount() {
        if (mCalendarState == CalendarState.WEEK) {
            return 1;
        }
        if (mAllMonthSixLine) {
            return 6;
        }
        LocalDate first = mPageDate.withDayOfMonth(1);
        // This is a ceiling division of the leading days plus the month's days. Sunday start: a
        // 31-day month beginning on a Saturday gives (6+31+6)/7 = 6 rows, and a 28-day February
        // beginning on a Sunday gives 34/7 = 4.
        return (daysIntoWeek(first) + first.dayOfMonth().getMaximumValue() + 6) / 7;
    }

    private int getCalendarHeight() {
        return getLineCount() * mRowHeight;
    }

    private LocalDate dateAt(float x, float y) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The width is 0 before layout. Points below the grid fall in the child area and map to no
        // date.
        if (width <= 0 || y < 0 || y >= getCalendarHeight()) {
            return null;
        }
        // Example: 700 px of content width and x 350 px past the left padding gives 350×7/700 =
        // 3.5, so column 3. Points past the right padding give 7 and are rejected.
        int column = (int) ((x - getPaddingLeft()) * 7 / width);
        if (column < 0 || column > 6) {
            return null;
        }
        int row = (int) (y / mRowHeight);
        // The offset matches onDraw's row×7+column, so a tap resolves to the very date drawn in
        // that cell.
        return pageStart().plusDays(row * 7 + column);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        LocalDate start = pageStart();
        LocalDate today = new LocalDate();
        int lines = getLineCount();
        for (int row = 0; row < lines; row++) {
            for (int column = 0; column < 7; column++) {
                LocalDate date = start.plusDays(row * 7 + column);
                float left = getPaddingLeft() + column * cellWidth;
                mCellRect.set(left, row * mRowHeight, left + cellWidth, (row + 1) * mRowHeight);
                // In the week view every day counts as part of the current page. In the month
                // view, days of the neighbouring months are passed as false so the painter can
                // draw them differently.
                boolean currentPage = mCalendarState == CalendarState.WEEK || isSameMonth(date, mPageDate);
                mCalendarPainter.onDrawDate(canvas, mCellRect, date, currentPage,
                        date.equals(mCheckedDate), date.equals(today));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events go to the gesture detector first. The superclass handles only those the detector
        // did not take.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int calendarHeight = getCalendarHeight();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The room left for children under the grid, never negative.
        int childSpace = Math.max(0, heightSize - calendarHeight);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childrenHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // With no height limit, children measure freely. Otherwise each child may use what is
            // left after the children before it, and when the parent's height is exact, the last
            // child is forced to fill the remainder.
            int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, childSpace - childrenHeight),
                    heightMode == MeasureSpec.EXACTLY && i == getChildCount() - 1 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            child.measure(childWidthSpec, childHeightSpec);
            childrenHeight += child.getMeasuredHeight();
        }
        // An exact spec is taken as given. Otherwise the height is the grid plus the children plus
        // vertical padding, capped by an AT_MOST limit.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : calendarHeight + childrenHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children stack one under another, starting at the grid's bottom edge and each at its
        // measured height; GONE children take no space.
        int top = getCalendarHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }
}

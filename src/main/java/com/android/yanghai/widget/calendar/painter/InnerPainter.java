/*
 * Draws one calendar cell per onDrawDate call: an optional checked circle or drawable, the day
 * number, and a task count looked up in a map keyed by date text. setTaskSize refills that map and
 * invalidates the calendar view, so the next draw pass looks up each cell's date again. Styling is
 * read once from the TypedArray in the constructor. The two Paints are shared by every cell, so
 * each call sets colour, alpha and size again before drawing.
 */
package com.android.yanghai.widget.calendar.painter;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.android.yanghai.R;
import com.android.yanghai.model.TaskDateEntity;

import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The calendar's default painter: the day number, a round background on the checked day, and for
 * days with tasks (setTaskSize) the task count under the number, the number coloured by
 * TaskDateEntity.getColor() (red for unfinished, grey for past, black for future days).
 */
public class InnerPainter implements CalendarPainter {

    private final View mCalendar;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keyed by TaskDateEntity.RQ, while onDrawDate looks up date.toString("yyyy-MM-dd"), so an
     * entry shows only if its RQ has exactly that form; with duplicate RQ values the later entity
     * wins.
     */
    private final Map<String, TaskDateEntity> mTasks = new HashMap<>();

    private final float mSolarTextSize;
    private final float mTaskTextSize;
    private final int mTodayCheckedTextColor;
    private final int mTodayUnCheckedTextColor;
    private final int mDefaultCheckedTextColor;
    private final int mDefaultUnCheckedTextColor;
    private final int mLastNextMonthAlpha;
    private final Drawable mTodayCheckedBackground;
    private final Drawable mDefaultCheckedBackground;

    /**
     * Reads its styling from the calendar's NCalendar attributes.
     */
    public InnerPainter(View calendar, TypedArray ta) {
        mCalendar = calendar;
        // One sp in pixels for the current display, so the defaults below such as 18 * sp are 18sp
        // converted to px.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, calendar.getResources().getDisplayMetrics());
        mSolarTextSize = ta.getDimension(R.styleable.NCalendar_solarTextSize, 18 * sp);
        mTaskTextSize = ta.getDimension(R.styleable.NCalendar_numberBackgroundTextSize, 10 * sp);
        mTodayCheckedTextColor = ta.getColor(R.styleable.NCalendar_todayCheckedSolarTextColor, Color.WHITE);
        mTodayUnCheckedTextColor = ta.getColor(R.styleable.NCalendar_todayUnCheckedSolarTextColor, Color.parseColor("#1E88E5"));
        mDefaultCheckedTextColor = ta.getColor(R.styleable.NCalendar_defaultCheckedSolarTextColor, Color.WHITE);
        mDefaultUnCheckedTextColor = ta.getColor(R.styleable.NCalendar_defaultUnCheckedSolarTextColor, Color.BLACK);
        // Alpha from 0 to 255 for days outside the current page; the default 90 is about 35%
        // opaque.
        mLastNextMonthAlpha = ta.getInt(R.styleable.NCalendar_lastNextMothAlphaColor, 90);
        // The drawables are null when their attributes are unset, and onDrawDate then falls back
        // to a plain filled circle.
        mTodayCheckedBackground = ta.getDrawable(R.styleable.NCalendar_todayCheckedBackground);
        mDefaultCheckedBackground = ta.getDrawable(R.styleable.NCalendar_defaultCheckedBackground);
        // Centre alignment makes the x passed to drawText the text's middle, so both the number
        // and the count centre on cx.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The days with tasks (RQ "yyyy-MM-dd", SL the count); replaces the previous list.
     */
    public void setTaskSize(List<TaskDateEntity> taskList) {
        // Cleared first so days from an earlier list do not linger; a null list leaves no tasks at
        // all.
        mTasks.clear();
        if (taskList != null) {
            for (TaskDateEntity entity : taskList) {
                mTasks.put(entity.RQ, entity);
            }
        }
        mCalendar.invalidate();
    }

    @Override
    public void onDrawDate(Canvas canvas, RectF rectF, LocalDate date, boolean isCurrentPage,
                           boolean isChecked, boolean isToday) {
        float cx = rectF.centerX();
        float cy = rectF.centerY();
        if (isChecked) {
            // Radius is 85% of half the shorter side; a 100 x 80 cell gives 80 / 2 * 0.85 = 34.
            float r = Math.min(rectF.width(), rectF.height()) / 2 * 0.85f;
            Drawable bg = isToday ? mTodayCheckedBackground : mDefaultCheckedBackground;
            if (bg != null) {
                bg.setBounds((int) (cx - r), (int) (cy - r), (int) (cx + r), (int) (cy + r));
                bg.draw(canvas);
            } else {
                mBgPaint.setColor(isToday ? Color.parseColor("#1E88E5") : Color.parseColor("#64B5F6"));
                canvas.drawCircle(cx, cy, r, mBgPaint);
            }
        }

        TaskDateEntity task = mTasks.get(date.toString("yyyy-MM-dd"));
        int color;
        // Colour priority is checked, then today, then the task's colour, then the default, so a
        // task colour shows only on unchecked days that are not today.
        if (isChecked) {
            color = isToday ? mTodayCheckedTextColor : mDefaultCheckedTextColor;
        } else if (isToday) {
            color = mTodayUnCheckedTextColor;
        } else if (task != null && task.getColor() != null) {
            color = task.getColor();
        } else {
            color = mDefaultUnCheckedTextColor;
        }
        mTextPaint.setColor(color);
        // Alpha is set after setColor because setColor also replaces the alpha; days of the
        // previous or next month are faded.
        mTextPaint.setAlpha(isCurrentPage ? 255 : mLastNextMonthAlpha);
        mTextPaint.setTextSize(mSolarTextSize);
        // A count line is drawn only when SL is non-empty; a task with an empty SL can still
        // colour the number, but the number stays centred.
        boolean hasTask = task != null && !TextUtils.isEmpty(task.SL);
        // centred in the cell, or raised a third of its size to make room for the task count
        float numberBaseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2 - (hasTask ? mSolarTextSize / 3 : 0);
        // ascent is negative, so subtracting half of descent + ascent puts the glyphs' middle on
        // cy; with a task the baseline rises by mSolarTextSize / 3, which is 6sp at the 18sp
        // default.
        canvas.drawText(String.valueOf(date.getDayOfMonth()), cx, numberBaseline, mTextPaint);
        if (hasTask) {
            // The small size is left on the shared paint; the next cell sets mSolarTextSize again
            // before drawing its number.
            mTextPaint.setTextSize(mTaskTextSize);
            // The count's baseline sits one count-text size plus a sixth of the number size below
            // the number's baseline: 10sp + 3sp = 13sp with the defaults.
            canvas.drawText(task.SL, cx, numberBaseline + mTaskTextSize + mSolarTextSize / 6, mTextPaint);
        }
    }
}

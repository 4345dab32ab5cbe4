package com.android.yanghai.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.yanghai.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A bottom dialog with year / month / day (and, with setCanShowPreciseTime(true), hour / minute)
 * wheels, limited to the range given to the constructor. Confirm reports the picked time as a
 * timestamp; cancel reports onCancel.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);

        void onCancel();
    }

    private final Callback mCallback;
    private final Dialog mPickerDialog;
    private final NumberPicker mDpvYear, mDpvMonth, mDpvDay, mDpvHour, mDpvMinute;
    private final TextView mTvHourUnit, mTvMinuteUnit;
    private final Calendar mBeginTime = Calendar.getInstance();
    private final Calendar mEndTime = Calendar.getInstance();
    private final Calendar mSelectedTime = Calendar.getInstance();
    private boolean mCanShowPreciseTime = true;
    private boolean mScrollLoop = true;

    /**
     * @param beginTimestamp earliest time that can be picked
     * @param endTimestamp   latest time that can be picked
     */
    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mCallback = callback;
        mBeginTime.setTimeInMillis(beginTimestamp);
        mEndTime.setTimeInMillis(endTimestamp);
        mBeginTime.set(Calendar.SECOND, 0);
        mBeginTime.set(Calendar.MILLISECOND, 0);
        mEndTime.set(Calendar.SECOND, 0);
        mEndTime.set(Calendar.MILLISECOND, 0);

        mPickerDialog = new Dialog(context, R.style.date_picker_dialog);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.dialog_date_pick);
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        mPickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            mCallback.onCancel();
            mPickerDialog.dismiss();
        });
        mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            mCallback.onTimeSelected(getSelectedTimestamp());
            mPickerDialog.dismiss();
        });
        mDpvYear = mPickerDialog.findViewById(R.id.dpv_year);
        mDpvMonth = mPickerDialog.findViewById(R.id.dpv_month);
        mDpvDay = mPickerDialog.findViewById(R.id.dpv_day);
        mDpvHour = mPickerDialog.findViewById(R.id.dpv_hour);
        mDpvMinute = mPickerDialog.findViewById(R.id.dpv_minute);
        mTvHourUnit = mPickerDialog.findViewById(R.id.tv_hour_unit);
        mTvMinuteUnit = mPickerDialog.findViewById(R.id.tv_minute_unit);

        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> {
            if (picker == mDpvYear) setKeepingDay(Calendar.YEAR, newVal);
            else if (picker == mDpvMonth) setKeepingDay(Calendar.MONTH, newVal - 1);
            else if (picker == mDpvDay) mSelectedTime.set(Calendar.DAY_OF_MONTH, newVal);
            else if (picker == mDpvHour) mSelectedTime.set(Calendar.HOUR_OF_DAY, newVal);
            else if (picker == mDpvMinute) mSelectedTime.set(Calendar.MINUTE, newVal);
            clampToRange();
            refreshPickers();
        };
        for (NumberPicker p : new NumberPicker[]{mDpvYear, mDpvMonth, mDpvDay, mDpvHour, mDpvMinute}) {
            p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            p.setOnValueChangedListener(listener);
        }
        mSelectedTime.setTimeInMillis(mBeginTime.getTimeInMillis());
        refreshPickers();
    }

    /**
     * Sets the year or month, keeping the day inside the new month's length (31 Jan -> 28 Feb).
     */
    private void setKeepingDay(int field, int value) {
        int day = mSelectedTime.get(Calendar.DAY_OF_MONTH);
        mSelectedTime.set(Calendar.DAY_OF_MONTH, 1);
        mSelectedTime.set(field, value);
        mSelectedTime.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private void clampToRange() {
        if (mSelectedTime.before(mBeginTime)) mSelectedTime.setTimeInMillis(mBeginTime.getTimeInMillis());
        if (mSelectedTime.after(mEndTime)) mSelectedTime.setTimeInMillis(mEndTime.getTimeInMillis());
    }

    /**
     * Sets each wheel's bounds from the range and the units above it, then its value.
     */
    private void refreshPickers() {
        int year = mSelectedTime.get(Calendar.YEAR);
        int month = mSelectedTime.get(Calendar.MONTH);
        int day = mSelectedTime.get(Calendar.DAY_OF_MONTH);
        int hour = mSelectedTime.get(Calendar.HOUR_OF_DAY);
        boolean atBeginYear = year == mBeginTime.get(Calendar.YEAR);
        boolean atEndYear = year == mEndTime.get(Calendar.YEAR);
        boolean atBeginMonth = atBeginYear && month == mBeginTime.get(Calendar.MONTH);
        boolean atEndMonth = atEndYear && month == mEndTime.get(Calendar.MONTH);
        boolean atBeginDay = atBeginMonth && day == mBeginTime.get(Calendar.DAY_OF_MONTH);
        boolean atEndDay = atEndMonth && day == mEndTime.get(Calendar.DAY_OF_MONTH);
        boolean atBeginHour = atBeginDay && hour == mBeginTime.get(Calendar.HOUR_OF_DAY);
        boolean atEndHour = atEndDay && hour == mEndTime.get(Calendar.HOUR_OF_DAY);

        setRange(mDpvYear, mBeginTime.get(Calendar.YEAR), mEndTime.get(Calendar.YEAR), year);
        setRange(mDpvMonth, atBeginYear ? mBeginTime.get(Calendar.MONTH) + 1 : 1,
                atEndYear ? mEndTime.get(Calendar.MONTH) + 1 : 12, month + 1);
        setRange(mDpvDay, atBeginMonth ? mBeginTime.get(Calendar.DAY_OF_MONTH) : 1,
                atEndMonth ? mEndTime.get(Calendar.DAY_OF_MONTH) : mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        setRange(mDpvHour, atBeginDay ? mBeginTime.get(Calendar.HOUR_OF_DAY) : 0,
                atEndDay ? mEndTime.get(Calendar.HOUR_OF_DAY) : 23, hour);
        setRange(mDpvMinute, atBeginHour ? mBeginTime.get(Calendar.MINUTE) : 0,
                atEndHour ? mEndTime.get(Calendar.MINUTE) : 59, mSelectedTime.get(Calendar.MINUTE));
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // the old bounds may lie outside the new ones, so the minimum is lowered first
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(mScrollLoop && max - min >= 2);
    }

    private long getSelectedTimestamp() {
        Calendar c = (Calendar) mSelectedTime.clone();
        if (!mCanShowPreciseTime) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
        }
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public void setCancelable(boolean cancelable) {
        mPickerDialog.setCancelable(cancelable);
    }

    /**
     * With false the hour and minute wheels are hidden and the picked time is the start of the day.
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
        int visibility = canShowPreciseTime ? View.VISIBLE : View.GONE;
        mDpvHour.setVisibility(visibility);
        mDpvMinute.setVisibility(visibility);
        mTvHourUnit.setVisibility(visibility);
        mTvMinuteUnit.setVisibility(visibility);
    }

    /**
     * Whether the wheels wrap around at their ends.
     */
    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
        refreshPickers();
    }

    /**
     * Whether the dialog slides in and out.
     */
    public void setCanShowAnim(boolean canShowAnim) {
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(canShowAnim ? R.style.ActionSheetDialogAnimation : 0);
        }
    }

    /**
     * Opens the dialog at dateStr ("yyyy-MM-dd", or "yyyy-MM-dd HH:mm" with precise time), kept
     * inside the range; an unreadable dateStr opens it at the start of the range.
     */
    public void show(String dateStr) {
        String pattern = mCanShowPreciseTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        try {
            mSelectedTime.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr));
        } catch (ParseException | NullPointerException e) {
            mSelectedTime.setTimeInMillis(mBeginTime.getTimeInMillis());
        }
        clampToRange();
        refreshPickers();
        mPickerDialog.show();
    }
}

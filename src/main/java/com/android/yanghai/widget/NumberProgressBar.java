/*
 * Draws a horizontal progress bar in three parts: a reached bar, the percentage text and an
 * unreached bar. Colours, sizes, max and progress come from XML attributes, and applyPaints (also
 * called by setBarStyle) copies those fields into the three Paints and requests a new layout.
 * onMeasure sizes the height to fit the taller of the text and the bars. onDraw splits the width
 * left after the text and its margins in the ratio progress/max.
 */
package com.android.yanghai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.android.yanghai.R;

/**
 * A flat progress bar with the percentage written at the head of the reached part:
 * [=======  42%  ---------].
 */
public class NumberProgressBar extends View {

    private int mMax = 100;
    private int mProgress = 0;
    private int mReachedBarColor;
    private int mUnreachedBarColor;
    private int mTextColor;
    private float mTextSize;
    private float mReachedBarHeight;
    private float mUnreachedBarHeight;
    private float mOffset;
    private boolean mTextVisible = true;

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mReachedRect = new RectF();
    private final RectF mUnreachedRect = new RectF();

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The styled-attribute defaults come from defStyleAttr, with no default style resource.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumberProgressBar, defStyleAttr, 0);
        try {
            mReachedBarColor = ta.getColor(R.styleable.NumberProgressBar_progress_reached_color, Color.rgb(66, 145, 241));
            mUnreachedBarColor = ta.getColor(R.styleable.NumberProgressBar_progress_unreached_color, Color.rgb(204, 204, 204));
            mTextColor = ta.getColor(R.styleable.NumberProgressBar_progress_text_color, Color.rgb(66, 145, 241));
            mTextSize = ta.getDimension(R.styleable.NumberProgressBar_progress_text_size, sp2px(10));
            mReachedBarHeight = ta.getDimension(R.styleable.NumberProgressBar_progress_reached_bar_height, dp2px(1.5f));
            mUnreachedBarHeight = ta.getDimension(R.styleable.NumberProgressBar_progress_unreached_bar_height, dp2px(1.0f));
            mOffset = ta.getDimension(R.styleable.NumberProgressBar_progress_text_offset, dp2px(3.0f));
            mMax = ta.getInt(R.styleable.NumberProgressBar_max, 100);
            mProgress = ta.getInt(R.styleable.NumberProgressBar_progress, 0);
        } finally {
            ta.recycle();
        }
        applyPaints();
    }

    /**
     * A layout is requested as well as a redraw, because the text size and bar heights feed the
     * height worked out in onMeasure.
     */
    protected void applyPaints() {
        mReachedPaint.setColor(mReachedBarColor);
        mUnreachedPaint.setColor(mUnreachedBarColor);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        requestLayout();
        invalidate();
    }

    /**
     * Replaces every visual setting at once, including whether the text shows, then applies them
     * through applyPaints.
     */
    protected void setBarStyle(int reachedColor, int unreachedColor, int textColor, float textSize,
                               float reachedHeight, float unreachedHeight, float offset, boolean textVisible) {
        mReachedBarColor = reachedColor;
        mUnreachedBarColor = unreachedColor;
        mTextColor = textColor;
        mTextSize = textSize;
        mReachedBarHeight = reachedHeight;
        mUnreachedBarHeight = unreachedHeight;
        mOffset = offset;
        mTextVisible = textVisible;
        applyPaints();
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        // Zero or negative values are ignored, so this setter never lets onDraw divide by zero.
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Values outside 0..max are ignored.
     */
    public void setProgress(int progress) {
        // Both ends are inclusive: 0 and max are accepted.
        if (progress <= mMax && progress >= 0) {
            mProgress = progress;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height wanted is the larger of the text line height (descent minus ascent, only
        // while the text shows) and the thicker bar, plus vertical padding; resolveSize then fits
        // it to the parent's spec.
        int wanted = (int) Math.max(mTextVisible ? mTextPaint.descent() - mTextPaint.ascent() : 0,
                Math.max(mReachedBarHeight, mUnreachedBarHeight)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2.0f;
        float fraction = mProgress / (float) mMax;
        // The percentage is truncated, not rounded: 2 of 3 shows "66%".
        String text = (int) (fraction * 100) + "%";
        float textWidth = mTextVisible ? mTextPaint.measureText(text) : 0;
        // The text and its two offsets are taken off the track first. Example: 300 px inside the
        // padding, text 30 px wide, offset 6 px and 42%: (300−30−12)×0.42 = 108.36 px of reached
        // bar.
        float reachedEnd = left + (right - left - (mTextVisible ? textWidth + 2 * mOffset : 0)) * fraction;

        // At zero progress the reached bar is skipped, so no zero-width rectangle is drawn.
        if (mProgress > 0) {
            mReachedRect.set(left, centerY - mReachedBarHeight / 2, reachedEnd, centerY + mReachedBarHeight / 2);
            canvas.drawRect(mReachedRect, mReachedPaint);
        }
        float textStart = reachedEnd + (mTextVisible ? mOffset : 0);
        if (mTextVisible) {
            // Ascent is negative, so subtracting half of (descent + ascent) centres the glyph box
            // on centerY.
            float baseline = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(text, textStart, baseline, mTextPaint);
        }
        // Continuing the example: the text starts at left+114.36 and the unreached bar at
        // left+150.36.
        float unreachedStart = textStart + textWidth + (mTextVisible ? mOffset : 0);
        // At full progress unreachedStart works out to exactly right, so the unreached bar is left
        // out.
        if (unreachedStart < right) {
            mUnreachedRect.set(unreachedStart, centerY - mUnreachedBarHeight / 2, right, centerY + mUnreachedBarHeight / 2);
            canvas.drawRect(mUnreachedRect, mUnreachedPaint);
        }
    }

    /**
     * Returns the unrounded float; the callers use it as a dimension default.
     */
    protected float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}

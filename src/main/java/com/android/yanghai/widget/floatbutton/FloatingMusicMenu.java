/*
 * Builds the main button in code and adds it first, then onFinishInflate moves it after the XML
 * children and hides those children; toggle flips their visibility through the shared mExpanded
 * flag. onMeasure adds up the children along the floating axis with the interval between them.
 * onLayout puts the main button at the start edge and steps each other child away from it.
 * dispatchDraw paints the progress arc over the main button after the children are drawn.
 */
package com.android.yanghai.widget.floatbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.android.yanghai.R;

/**
 * A round main button (fmm_cover image on fmm_backgroundTint, with a progress ring of
 * fmm_progress_color at fmm_progress_percent when fmm_progress is true) and the buttons declared
 * inside it in XML, which a tap on the main button shows or hides, stacked fmm_button_interval
 * apart in fmm_floating_direction (0 up, 1 down, 2 left, 3 right).
 */
public class FloatingMusicMenu extends ViewGroup {

    /**
     * These match the fmm_floating_direction ints; any other value is horizontal in isVertical and
     * starts at the left padding in onLayout, so it lays out like RIGHT.
     */
    private static final int UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3;

    private final FloatingActionButton mMainButton;
    private final int mDirection;
    private final int mInterval;
    private final boolean mShowProgress;
    private final float mProgressPercent;
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingRect = new RectF();
    private boolean mExpanded;

    public FloatingMusicMenu(Context context) {
        this(context, null);
    }

    public FloatingMusicMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMusicMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Recycled in the finally block, so the TypedArray is released even if a read throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FloatingMusicMenu, defStyleAttr, 0);
        ColorStateList tint;
        Drawable cover;
        int progressColor;
        try {
            tint = ta.getColorStateList(R.styleable.FloatingMusicMenu_fmm_backgroundTint);
            cover = ta.getDrawable(R.styleable.FloatingMusicMenu_fmm_cover);
            mDirection = ta.getInt(R.styleable.FloatingMusicMenu_fmm_floating_direction, UP);
            // The default interval is 4dp converted to pixels.
            mInterval = ta.getDimensionPixelSize(R.styleable.FloatingMusicMenu_fmm_button_interval,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
            mShowProgress = ta.getBoolean(R.styleable.FloatingMusicMenu_fmm_progress, false);
            progressColor = ta.getColor(R.styleable.FloatingMusicMenu_fmm_progress_color, Color.WHITE);
            // Read as a percentage: dispatchDraw clamps it at 100 and draws nothing at 0 or below.
            mProgressPercent = ta.getFloat(R.styleable.FloatingMusicMenu_fmm_progress_percent, 0f);
        } finally {
            ta.recycle();
        }
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(progressColor);
        // The 2dp stroke width is also the inset dispatchDraw uses for the ring.
        mProgressPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));

        mMainButton = new FloatingActionButton(context);
        if (tint != null) {
            mMainButton.setBackgroundTintList(tint);
        }
        if (cover != null) {
            mMainButton.setImageDrawable(cover);
        }
        mMainButton.setOnClickListener(v -> toggle());
        // Added in the constructor, before inflation adds the XML children, so the main button
        // starts at index 0 with the ViewGroup default WRAP_CONTENT size.
        addView(mMainButton, generateDefaultLayoutParams());
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the main button is placed last so it is drawn above the others
        bringChildToFront(mMainButton);
        // After bringChildToFront the main button is the last index, so stopping at count - 1
        // hides every XML child but not it; INVISIBLE rather than GONE keeps their space, so
        // toggling does not change the measured size.
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(View.INVISIBLE);
        }
    }

    private void toggle() {
        // Starts false, which matches the hidden state onFinishInflate sets up.
        mExpanded = !mExpanded;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mMainButton) {
                child.setVisibility(mExpanded ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    private boolean isVertical() {
        return mDirection == UP || mDirection == DOWN;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // along is the sum of child sizes on the floating axis plus one interval between each pair
        // of neighbours, and across is the largest size on the other axis; three 56px buttons
        // stacked up with a 4px interval give 56 * 3 + 4 * 2 = 176 high and 56 wide.
        int along = 0;
        int across = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int a = isVertical() ? child.getMeasuredHeight() : child.getMeasuredWidth();
            int c = isVertical() ? child.getMeasuredWidth() : child.getMeasuredHeight();
            along += a + (i > 0 ? mInterval : 0);
            across = Math.max(across, c);
        }
        int w = (isVertical() ? across : along) + getPaddingLeft() + getPaddingRight();
        int h = (isVertical() ? along : across) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an EXACTLY or AT_MOST spec from the parent override the content size.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // the main button sits at the start edge; the others follow it in the floating direction
        int pos = (mDirection == UP) ? height - getPaddingBottom()
                : (mDirection == LEFT) ? width - getPaddingRight()
                : (mDirection == DOWN) ? getPaddingTop() : getPaddingLeft();
        int count = getChildCount();
        for (int k = 0; k < count; k++) {
            // Index 0 of the loop is always the main button and the rest read getChildAt(k - 1),
            // which covers each XML child once only because onFinishInflate put the main button
            // last.
            View child = k == 0 ? mMainButton : getChildAt(k - 1);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int left, top;
            if (isVertical()) {
                // Each child is centred across the floating axis.
                left = (width - cw) / 2;
                top = mDirection == UP ? pos - ch : pos;
                // For UP, pos is a bottom edge: a child ends on it and the next pos is its top
                // minus the interval; with height 176 the main button's top is 120, the next pos
                // is 116, and the next child's top is 60.
                pos = mDirection == UP ? top - mInterval : top + ch + mInterval;
            } else {
                top = (height - ch) / 2;
                left = mDirection == LEFT ? pos - cw : pos;
                // The horizontal case mirrors this, with LEFT stepping leftwards from the right
                // padding and RIGHT stepping rightwards from the left padding.
                pos = mDirection == LEFT ? left - mInterval : left + cw + mInterval;
            }
            child.layout(left, top, left + cw, top + ch);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Calling super first puts the ring on top of the main button rather than under it.
        super.dispatchDraw(canvas);
        if (mShowProgress && mProgressPercent > 0) {
            float inset = mProgressPaint.getStrokeWidth();
            // Insetting by the full stroke width keeps the ring's stroke inside the button's
            // bounds.
            mRingRect.set(mMainButton.getLeft() + inset, mMainButton.getTop() + inset,
                    mMainButton.getRight() - inset, mMainButton.getBottom() - inset);
            // The arc starts at -90 degrees, the top, and sweeps clockwise by percent * 3.6
            // degrees: 25 gives 90 degrees, and anything from 100 up gives a full circle.
            canvas.drawArc(mRingRect, -90, 360 * Math.min(mProgressPercent, 100f) / 100f, false, mProgressPaint);
        }
    }
}

/*
 * Draws an arc that turns and grows while the view is attached to a window. Colour, stroke width
 * and gradient mode come from XML attributes, and the paint is set up once in the constructor. A
 * ValueAnimator started in onAttachedToWindow moves the start angle and sweep on every frame and
 * calls invalidate, and onDraw paints the arc. In gradient mode a SweepGradient shader, rebuilt
 * whenever the size changes, makes the colour fade along the arc.
 */
package com.android.yanghai.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.android.yanghai.R;

/**
 * A turning arc in Material style: circleColor, circleWidth (stroke px); with bGradient the arc
 * fades out along its length.
 */
public class MaterialCircleView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int circleColor;
    private int circleWidth;
    private boolean bGradient;
    private float mStartAngle;
    /**
     * Starts at 20, the smallest sweep the animation reaches, so the arc looks the same before the
     * first frame.
     */
    private float mSweepAngle = 20;
    private ValueAnimator mAnimator;

    public MaterialCircleView(Context context) {
        this(context, null);
    }

    public MaterialCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaterialCircleView, 0, defStyleAttr);
        try {
            circleColor = ta.getColor(R.styleable.MaterialCircleView_circleColor, Color.parseColor("#1E88E5"));
            // With no attribute set, the stroke is 3dp, converted through dpToPx.
            circleWidth = ta.getDimensionPixelSize(R.styleable.MaterialCircleView_circleWidth, dpToPx(3, getResources()));
            bGradient = ta.getBoolean(R.styleable.MaterialCircleView_bGradient, false);
        } finally {
            ta.recycle();
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(circleWidth);
        mPaint.setColor(circleColor);
    }

    public static int dpToPx(int dp, Resources res) {
        // The cast truncates, so 3dp at density 2.625 (7.875) becomes 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    public void setbGradient(boolean bGradient) {
        this.bGradient = bGradient;
        updateShader();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float half = circleWidth / 2f;
        // The oval is inset by half the stroke, because a stroke is centred on its path and would
        // otherwise be clipped at the view's edges.
        mOval.set(half, half, w - half, h - half);
        updateShader();
    }

    private void updateShader() {
        // Before the first layout the width is 0 and the gradient has no centre, so no shader is
        // set; onSizeChanged calls this again once the size is known.
        if (bGradient && getWidth() > 0) {
            // With null positions the colours spread evenly around the circle: transparent at 0°
            // and full circleColor just before 360°.
            mPaint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f,
                    new int[]{Color.TRANSPARENT, circleColor}, null));
        } else {
            mPaint.setShader(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One pass from 0 to 1 takes 1500 ms, and each pass turns the start angle through a full
        // 360°.
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            mStartAngle = 360f * f;
            // the arc grows to 270 degrees and shrinks back once per turn
            mSweepAngle = 20 + 250 * (f < 0.5f ? f * 2 : (1 - f) * 2);
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Setting the field to null means a new animator is built on the next attach, instead
            // of the cancelled one being reused.
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bGradient) {
            canvas.save();
            // The gradient is fixed to the view, so the canvas is turned instead of the arc. The
            // arc always ends at 360°, where the gradient is fully coloured, so its leading end
            // stays solid as it turns.
            canvas.rotate(mStartAngle, getWidth() / 2f, getHeight() / 2f);
            canvas.drawArc(mOval, 360 - mSweepAngle, mSweepAngle, false, mPaint);
            canvas.restore();
        } else {
            canvas.drawArc(mOval, mStartAngle, mSweepAngle, false, mPaint);
        }
    }
}

package com.android.yanghai.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.yanghai.R;

/**
 * A TextView button drawn on a rounded shape: defaultColor fill with strokeColor border, and
 * pressedColor fill with selectStrokeColor border while pressed or selected (or a ripple of
 * pressedColor when isRipple). Corners come from raoundRadius, or per corner from
 * topLeftRadius/topRightRadius/bottomLeftRadius/bottomRightRadius when any of them is set.
 */
public class ButtonBgUi extends AppCompatTextView {

    private int defaultColor;
    private int pressedColor;
    private boolean pressedColorSet;
    private int strokeColor;
    private int selectStrokeColor;
    private int strokeWidth;
    private float radius;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private boolean isRipple;

    public ButtonBgUi(Context context) {
        this(context, null);
    }

    public ButtonBgUi(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ButtonBgUi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ButtonBgUi);
        try {
            defaultColor = ta.getColor(R.styleable.ButtonBgUi_defaultColor, Color.TRANSPARENT);
            pressedColorSet = ta.hasValue(R.styleable.ButtonBgUi_pressedColor);
            pressedColor = ta.getColor(R.styleable.ButtonBgUi_pressedColor, defaultColor);
            strokeColor = ta.getColor(R.styleable.ButtonBgUi_strokeColor, Color.TRANSPARENT);
            selectStrokeColor = ta.getColor(R.styleable.ButtonBgUi_selectStrokeColor, strokeColor);
            strokeWidth = ta.getDimensionPixelSize(R.styleable.ButtonBgUi_strokeWidth, 0);
            radius = ta.getDimension(R.styleable.ButtonBgUi_raoundRadius, 0);
            topLeftRadius = ta.getDimension(R.styleable.ButtonBgUi_topLeftRadius, 0);
            topRightRadius = ta.getDimension(R.styleable.ButtonBgUi_topRightRadius, 0);
            bottomLeftRadius = ta.getDimension(R.styleable.ButtonBgUi_bottomLeftRadius, 0);
            bottomRightRadius = ta.getDimension(R.styleable.ButtonBgUi_bottomRightRadius, 0);
            isRipple = ta.getBoolean(R.styleable.ButtonBgUi_isRipple, false);
        } finally {
            ta.recycle();
        }
        setClickable(true);
        refreshBackground();
    }

    /**
     * Changes the fill colour; the pressed fill follows unless pressedColor was set in XML.
     */
    public void setDefaultColor(@ColorInt int color) {
        defaultColor = color;
        if (!pressedColorSet) {
            pressedColor = color;
        }
        refreshBackground();
    }

    private void refreshBackground() {
        Drawable normal = shape(defaultColor, strokeColor);
        if (isRipple) {
            setBackground(new RippleDrawable(ColorStateList.valueOf(pressedColor), normal, shape(Color.WHITE, Color.WHITE)));
            return;
        }
        Drawable pressed = shape(pressedColor, selectStrokeColor);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{android.R.attr.state_selected}, pressed);
        states.addState(new int[]{}, normal);
        setBackground(states);
    }

    private GradientDrawable shape(int fill, int stroke) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setColor(fill);
        if (strokeWidth > 0) {
            d.setStroke(strokeWidth, stroke);
        }
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            d.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        } else {
            d.setCornerRadius(radius);
        }
        return d;
    }
}

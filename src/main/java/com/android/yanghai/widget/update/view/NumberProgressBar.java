/*
 * Extends the general NumberProgressBar and, once the parent constructor has run, restyles it from
 * the UpdateAppNumberProgressBar attributes through setBarStyle. It then sets max and progress
 * from the same attributes.
 */
package com.android.yanghai.widget.update.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.android.yanghai.R;

/**
 * The update dialog's progress bar: the same bar as widget.NumberProgressBar, styled through the
 * UpdateAppNumberProgressBar attributes (progress_current, progress_max, progress_text_visibility,
 * progress_reached_color1, ...).
 */
public class NumberProgressBar extends com.android.yanghai.widget.NumberProgressBar {

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read after super() returns, so these values are applied on top of what the parent
        // constructor set.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UpdateAppNumberProgressBar, defStyleAttr, 0);
        try {
            // Defaults when an attribute is absent: blue reached bar and text, grey unreached bar,
            // 10sp text, bars of 1.5dp and 1dp, and a 3dp text offset. A progress_text_visibility
            // of 0, which is also the default, passes true; any other value passes false.
            setBarStyle(
                    ta.getColor(R.styleable.UpdateAppNumberProgressBar_progress_reached_color1, Color.rgb(66, 145, 241)),
                    ta.getColor(R.styleable.UpdateAppNumberProgressBar_progress_unreached_color1, Color.rgb(204, 204, 204)),
                    ta.getColor(R.styleable.UpdateAppNumberProgressBar_progress_text_color1, Color.rgb(66, 145, 241)),
                    ta.getDimension(R.styleable.UpdateAppNumberProgressBar_progress_text_size1, sp2px(10)),
                    ta.getDimension(R.styleable.UpdateAppNumberProgressBar_progress_reached_bar_height1, dp2px(1.5f)),
                    ta.getDimension(R.styleable.UpdateAppNumberProgressBar_progress_unreached_bar_height1, dp2px(1.0f)),
                    ta.getDimension(R.styleable.UpdateAppNumberProgressBar_progress_text_offset1, dp2px(3.0f)),
                    ta.getInt(R.styleable.UpdateAppNumberProgressBar_progress_text_visibility, 0) == 0);
            // Max is set before progress, so the progress attribute is applied once the styled max
            // (default 100) is in place.
            setMax(ta.getInt(R.styleable.UpdateAppNumberProgressBar_progress_max, 100));
            setProgress(ta.getInt(R.styleable.UpdateAppNumberProgressBar_progress_current, 0));
        } finally {
            ta.recycle();
        }
    }
}

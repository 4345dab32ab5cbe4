package com.android.yanghai.widget.nvs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.android.yanghai.R;

/**
 * Wraps its content and swaps it for a loading, empty or error view, or a view registered under a
 * custom state code. The views are inflated on first use from loading_layout_res,
 * empty_layout_res, error_layout_res (defaults: the sample_*_view layouts).
 * Each show* returns a {@link ViewHelper} to fill the shown view.
 */
public class NiceStateLayout extends FrameLayout {

    /**
     * Custom codes share these maps, so registerCustom with 2, 3 or 4 replaces that built-in
     * state's layout.
     */
    public static final int VIEW_STATE_LOADING = 2;
    public static final int VIEW_STATE_EMPTY = 3;
    public static final int VIEW_STATE_ERROR = 4;
    public static final int VIEW_STATE_CONTENT = 5;

    /**
     * mLayouts maps a state code to a layout id. mStateViews maps a code to its view, which is
     * inflated on the first show.
     */
    private final SparseIntArray mLayouts = new SparseIntArray();
    private final SparseArray<View> mStateViews = new SparseArray<>();
    /**
     * Starts as content; no state view exists until a show* call adds one.
     */
    private int mViewState = VIEW_STATE_CONTENT;

    public NiceStateLayout(Context context) {
        this(context, null);
    }

    public NiceStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr is passed through, so a theme style can set the three layouts.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NiceStateLayout, defStyleAttr, 0);
        try {
            mLayouts.put(VIEW_STATE_LOADING, ta.getResourceId(R.styleable.NiceStateLayout_loading_layout_res, R.layout.sample_loading_view));
            mLayouts.put(VIEW_STATE_EMPTY, ta.getResourceId(R.styleable.NiceStateLayout_empty_layout_res, R.layout.sample_empty_view));
            mLayouts.put(VIEW_STATE_ERROR, ta.getResourceId(R.styleable.NiceStateLayout_error_layout_res, R.layout.sample_error_view));
        } finally {
            ta.recycle();
        }
    }

    /**
     * Registers the layout shown by showCustom(code); a later call for the same code replaces it.
     */
    public void registerCustom(int code, @LayoutRes int layoutRes) {
        // Dropping the inflated view makes the next showCustom(code) inflate the new layout, not
        // keep showing the old one.
        mLayouts.put(code, layoutRes);
        View old = mStateViews.get(code);
        if (old != null) {
            removeView(old);
            mStateViews.remove(code);
        }
    }

    public int getViewState() {
        return mViewState;
    }

    public ViewHelper showLoading() {
        return showState(VIEW_STATE_LOADING);
    }

    public ViewHelper showEmpty() {
        return showState(VIEW_STATE_EMPTY);
    }

    public ViewHelper showError() {
        return showState(VIEW_STATE_ERROR);
    }

    /**
     * Shows the view registered for code.
     *
     * @throws IllegalArgumentException when nothing is registered for code
     */
    public ViewHelper showCustom(int code) {
        return showState(code);
    }

    /**
     * Any child that is not a state view, such as one declared in XML, counts as content and is
     * shown.
     */
    public void showContent() {
        mViewState = VIEW_STATE_CONTENT;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(isStateView(child) ? View.GONE : View.VISIBLE);
        }
    }

    private ViewHelper showState(int state) {
        View view = mStateViews.get(state);
        if (view == null) {
            // 0 is never a valid resource id, so it marks a code with nothing registered.
            int layout = mLayouts.get(state, 0);
            if (layout == 0) {
                throw new IllegalArgumentException("No layout registered for view state " + state);
            }
            // attachToRoot is false, so the parent only supplies layout params; addView below
            // attaches the view once and records it in mStateViews first.
            view = LayoutInflater.from(getContext()).inflate(layout, this, false);
            // a state view catches touches so the hidden content below gets none
            view.setClickable(true);
            mStateViews.put(state, view);
            addView(view);
        }
        mViewState = state;
        // Hides every other child, the content and the other state views alike.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
        return new ViewHelper(view);
    }

    private boolean isStateView(View child) {
        // Scans the few state views cached so far.
        return mStateViews.indexOfValue(child) >= 0;
    }

    /**
     * Fills the views inside the state view just shown; every call returns this for chaining.
     */
    public static class ViewHelper {
        private final View mView;

        ViewHelper(View view) {
            mView = view;
        }

        /**
         * An id that is missing or not a TextView is skipped silently, keeping the chain going.
         */
        public ViewHelper setText(@IdRes int id, CharSequence text) {
            View v = mView.findViewById(id);
            if (v instanceof TextView) {
                ((TextView) v).setText(text);
            }
            return this;
        }

        public ViewHelper setVisibility(@IdRes int id, int visibility) {
            View v = mView.findViewById(id);
            if (v != null) {
                v.setVisibility(visibility);
            }
            return this;
        }

        public ViewHelper setOnViewClickListener(@IdRes int id, View.OnClickListener listener) {
            View v = mView.findViewById(id);
            if (v != null) {
                v.setOnClickListener(listener);
            }
            return this;
        }
    }
}

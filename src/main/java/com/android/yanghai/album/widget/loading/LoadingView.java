/*
 * Gives the album its own loading-circle view type with no behaviour added: each of its three
 * constructors passes its arguments straight to MaterialCircleView, so both XML inflation and
 * creation in code work.
 */
package com.android.yanghai.album.widget.loading;

import android.content.Context;
import android.util.AttributeSet;

import com.android.yanghai.widget.MaterialCircleView;

/**
 * The album's turning "please wait" circle (the app's MaterialCircleView).
 */
public class LoadingView extends MaterialCircleView {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

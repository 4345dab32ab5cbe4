package com.android.yanghai.album.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.android.yanghai.widget.PhotoViewPager;

/**
 * The album preview's pager: the app's PhotoViewPager, which survives the multi-touch events of
 * zoomable photos.
 */
public class FixViewPager extends PhotoViewPager {

    public FixViewPager(Context context) {
        super(context);
    }

    public FixViewPager(Context context, AttributeSet attrs) {
        // This (Context, AttributeSet) constructor is the one used when the pager is inflated from
        // a layout.
        super(context, attrs);
    }
}

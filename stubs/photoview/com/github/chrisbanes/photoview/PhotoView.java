/*
 * Stand-in for PhotoView (chrisbanes), which is served from JitPack only, not Maven Central. The app uses
 * it only as the image view of its photo screen (databinding/ActivityPhotoBinding), so it is a plain
 * AppCompatImageView that shows the whole picture inside its bounds.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
    }
}

/*
 * Stand-in for JCameraView's (CJT2325 cameralibrary) ScreenUtils; that library is served from JCenter only,
 * not Maven Central.
 */
package com.cjt2325.cameralibrary.util;

import android.content.Context;

public class ScreenUtils {

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

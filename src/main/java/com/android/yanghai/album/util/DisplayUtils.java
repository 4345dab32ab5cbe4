package com.android.yanghai.album.util;

import android.content.res.Resources;

/**
 * Size conversions by the screen's density.
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * dp to px, rounded.
     */
    public static int dip2px(int dpValue) {
        // This uses the system display density, not that of a particular context.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds: 3 dp at density 2.625 gives 7.875 + 0.5, which truncates to 8.
        return (int) (dpValue * scale + 0.5f);
    }
}

package com.android.yanghai.utils

import android.content.res.Resources

/**
 * dp to px with the system display density, e.g. 15 dp on a density 2.0 screen gives 30 px.
 */
object DisplayUtils {

    @JvmStatic
    fun dip2px(dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 1.5 dp at density 1.5:
        // 2.25 + 0.5 → 2 px.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun dip2px(dp: Int): Int = dip2px(dp.toFloat())
}

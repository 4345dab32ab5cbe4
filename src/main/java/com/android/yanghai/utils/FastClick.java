/*
 * Both methods are rate limiters that share class-wide timestamps under one lock. isFastClick
 * returns true for a call within 500 ms of the last accepted one, and isExitClick does the same
 * with 2000 ms.
 */
package com.android.yanghai.utils;

public class FastClick {
    private static long lastClickTime;
    private static long exitClickTime;

    public static boolean isFastClick() {
        synchronized (FastClick.class) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime >= 500) {
                // Only accepted calls move the mark, so taps every 300 ms alternate: 0 accepted,
                // 300 rejected, 600 accepted.
                lastClickTime = currentTime;
                return false;
            } else {
                return true;
            }
        }
    }

    public static boolean isExitClick() {
        synchronized (FastClick.class) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - exitClickTime >= 2000) {
                exitClickTime = currentTime;
                return false;
            } else {
                return true;
            }
        }
    }

}

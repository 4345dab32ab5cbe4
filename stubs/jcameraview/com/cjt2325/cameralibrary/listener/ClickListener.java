/*
 * Stand-in for JCameraView's (CJT2325 cameralibrary) ClickListener; that library is served from JCenter
 * only, not Maven Central. Clicks on the camera view's left and right buttons.
 */
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}

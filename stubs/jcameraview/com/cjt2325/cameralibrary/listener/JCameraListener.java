/*
 * Stand-in for JCameraView's (CJT2325 cameralibrary) JCameraListener; that library is served from JCenter
 * only, not Maven Central. Receives a taken photo, or a recorded video's path and first frame.
 */
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}

/*
 * Stand-in for JCameraView's (CJT2325 cameralibrary) ErrorListener; that library is served from JCenter
 * only, not Maven Central. onError: the camera could not be used; AudioPermissionError: recording was
 * refused the microphone.
 */
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}

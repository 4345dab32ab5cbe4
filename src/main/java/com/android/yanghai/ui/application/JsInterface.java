/*
 * Bridges calls from JavaScript in a WebView page to native audio recording and playback; each
 * method forwards to the shared AudioUtil instance and returns true whatever happens. The Handler
 * carries results back to the page: AudioUtil receives it when recording stops and when a file is
 * uploaded, and the permission callback uses it when access is refused. startRecord asks for
 * recording and storage permissions, and recording starts only once they are granted.
 */
package com.android.yanghai.ui.application;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.android.yanghai.utils.AudioUtil;
import com.android.yanghai.utils.PermissionsHelper;

public class JsInterface {
    private Handler handler;
    private WebActivity activity;

    public JsInterface(Handler handler,WebActivity activity) {
        this.handler = handler;
        this.activity=activity;
    }

    @JavascriptInterface
    public boolean startRecord() {
        // The helper is stored on the activity field, so each call replaces any helper kept from
        // an earlier request.
        activity.mPermissionsHelper = new PermissionsHelper.Builder()
                .recordAudio()
                .image()
                .bulid();
        activity.mPermissionsHelper.setPermissionsResult(new PermissionsHelper.OnPermissionsResult() {
            @Override
            public void allPermissionGranted() {
                AudioUtil.getInstance().startRecord();
            }

            @Override
            public void cancelToSettings() {
                // If the permissions are refused and the user is sent to settings, the handler
                // receives a message with type "stop" and time 0 instead of a recording starting.
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putInt("time", 0);
                bundle.putString("type", "stop");
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
        activity.mPermissionsHelper.requestPermissions(activity, "用于录制语音和存储语音");
        return true;
    }

    @JavascriptInterface
    public boolean recordOperation() {
        AudioUtil.getInstance().recordOperation();
        return true;
    }

    @JavascriptInterface
    public boolean pauseRecord() {
        AudioUtil.getInstance().pauseRecord();
        return true;
    }

    @JavascriptInterface
    public boolean stopRecord(String str) {
        AudioUtil.getInstance().stopRecord(handler);
        return true;
    }

    @JavascriptInterface
    public boolean startPlay() {
        AudioUtil.getInstance().startPlay();
        return true;
    }

    @JavascriptInterface
    public boolean playEndOrFail() {
        AudioUtil.getInstance().playEndOrFail(true);
        return true;
    }

    @JavascriptInterface
    public boolean uploadFile(String androidPath) {
        AudioUtil.getInstance().uploadFile(handler, androidPath);
        return true;
    }

}

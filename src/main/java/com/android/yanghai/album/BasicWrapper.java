package com.android.yanghai.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Common part of the album/gallery launchers: the host (an Activity or an androidx Fragment) and
 * the Intent for AlbumActivity that the setters fill; start() opens it for a result under the
 * request code.
 */
public abstract class BasicWrapper<T extends BasicWrapper> {

    static final String KEY_INPUT_REQUEST_CODE = "KEY_INPUT_REQUEST_CODE";

    private final Object mHost;
    private final Intent mIntent;

    protected BasicWrapper(Object host, Intent intent) {
        mHost = host;
        mIntent = intent;
    }

    /**
     * The Context of an Activity or Fragment host.
     *
     * @throws IllegalArgumentException for any other host
     */
    protected static Context getContext(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            // requireContext throws IllegalStateException while the Fragment is not attached.
            return ((Fragment) host).requireContext();
        }
        throw new IllegalArgumentException("The host must be an Activity or a Fragment.");
    }

    public abstract T requestCode(int requestCode);

    public abstract T statusBarColor(int statusBarColor);

    public abstract T toolBarColor(int toolBarColor);

    public abstract T navigationBarColor(int navigationBarColor);

    public abstract T checkedList(ArrayList<String> checkedList);

    public void start() {
        // Without a requestCode call the request code is 0.
        int requestCode = mIntent.getIntExtra(KEY_INPUT_REQUEST_CODE, 0);
        // A Fragment host receives the result in its own onActivityResult, not its Activity's.
        if (mHost instanceof Activity) {
            ((Activity) mHost).startActivityForResult(mIntent, requestCode);
        } else {
            ((Fragment) mHost).startActivityForResult(mIntent, requestCode);
        }
    }
}

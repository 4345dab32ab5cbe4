/*
 * Builds the Intent that opens AlbumActivity in its gallery function. The Intent is created once
 * in the constructor and also handed to BasicWrapper. Each setter writes one extra into that
 * Intent and returns this, so calls can be chained. Calling a setter again with the same key
 * replaces the earlier value.
 */
package com.android.yanghai.album;

import android.content.Intent;

import java.util.ArrayList;

public class GalleryWrapper extends BasicWrapper<GalleryWrapper> {

    public static final String KEY_INPUT_CHECK_FUNCTION = "KEY_INPUT_CHECK_FUNCTION";
    public static final String KEY_INPUT_CURRENT_POSITION = "KEY_INPUT_CURRENT_POSITION";

    private Intent intent;

    /**
     * getContext(host) derives the Context needed to aim the Intent at AlbumActivity.
     */
    GalleryWrapper(Object host) {
        this(host, new Intent(getContext(host), AlbumActivity.class));
    }

    private GalleryWrapper(Object host, Intent intent) {
        super(host, intent);
        // Keeps a reference to the same Intent passed to super, so every setter changes that one
        // shared Intent.
        this.intent = intent;
        // 1 selects the gallery function of AlbumActivity
        intent.putExtra("KEY_INPUT_FRAMEWORK_FUNCTION", 1);
    }

    @Override
    public GalleryWrapper requestCode(int requestCode) {
        intent.putExtra("KEY_INPUT_REQUEST_CODE", requestCode);
        return this;
    }

    @Override
    public GalleryWrapper statusBarColor(int statusBarColor) {
        intent.putExtra("KEY_INPUT_STATUS_COLOR", statusBarColor);
        return this;
    }

    @Override
    public GalleryWrapper toolBarColor(int toolBarColor) {
        intent.putExtra("KEY_INPUT_TOOLBAR_COLOR", toolBarColor);
        return this;
    }

    @Override
    public GalleryWrapper navigationBarColor(int navigationBarColor) {
        intent.putExtra("KEY_INPUT_NAVIGATION_COLOR", navigationBarColor);
        return this;
    }

    @Override
    public GalleryWrapper checkedList(ArrayList<String> checkedList) {
        // The list goes in as a string ArrayList extra under a literal key.
        intent.putStringArrayListExtra("KEY_INPUT_CHECKED_LIST", checkedList);
        return this;
    }

    public GalleryWrapper checkFunction(boolean isCheckFunction) {
        intent.putExtra(KEY_INPUT_CHECK_FUNCTION, isCheckFunction);
        return this;
    }

    public GalleryWrapper currentPosition(int position) {
        intent.putExtra(KEY_INPUT_CURRENT_POSITION, position);
        return this;
    }
}

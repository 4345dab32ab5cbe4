package com.android.yanghai.album;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Builds the Intent for AlbumActivity's picture picker; each setter writes one extra and returns
 * this for chaining.
 */
public class AlbumWrapper extends BasicWrapper<AlbumWrapper> {

    /**
     * This is the same Intent handed to super, so the setters fill exactly what start() launches.
     */
    private final Intent intent;

    AlbumWrapper(Object host) {
        // getContext throws IllegalArgumentException for a host that is neither an Activity nor a
        // Fragment, so no wrapper exists for one.
        this(host, new Intent(getContext(host), AlbumActivity.class));
    }

    private AlbumWrapper(Object host, Intent intent) {
        super(host, intent);
        this.intent = intent;
        // 0 selects the album function of AlbumActivity
        intent.putExtra(AlbumActivity.KEY_INPUT_FRAMEWORK_FUNCTION, AlbumActivity.FUNCTION_ALBUM);
    }

    @Override
    public AlbumWrapper requestCode(int requestCode) {
        intent.putExtra(KEY_INPUT_REQUEST_CODE, requestCode);
        return this;
    }

    @Override
    public AlbumWrapper statusBarColor(int statusBarColor) {
        intent.putExtra(AlbumActivity.KEY_INPUT_STATUS_COLOR, statusBarColor);
        return this;
    }

    @Override
    public AlbumWrapper toolBarColor(int toolBarColor) {
        intent.putExtra(AlbumActivity.KEY_INPUT_TOOLBAR_COLOR, toolBarColor);
        return this;
    }

    @Override
    public AlbumWrapper navigationBarColor(int navigationBarColor) {
        intent.putExtra(AlbumActivity.KEY_INPUT_NAVIGATION_COLOR, navigationBarColor);
        return this;
    }

    @Override
    public AlbumWrapper checkedList(ArrayList<String> checkedList) {
        intent.putStringArrayListExtra(AlbumActivity.KEY_INPUT_CHECKED_LIST, checkedList);
        return this;
    }

    /**
     * How many pictures can be picked at most.
     */
    public AlbumWrapper selectCount(int count) {
        // AlbumActivity refuses any check once this many are checked; 0 or less refuses every
        // check.
        intent.putExtra(AlbumActivity.KEY_INPUT_LIMIT_COUNT, count);
        return this;
    }

    /**
     * Columns of the picture grid.
     */
    public AlbumWrapper columnCount(int count) {
        // Values below 1 are raised to 1 by AlbumActivity.
        intent.putExtra(AlbumActivity.KEY_INPUT_COLUMN_COUNT, count);
        return this;
    }

    /**
     * Whether the grid starts with a button that takes a photo.
     */
    public AlbumWrapper camera(boolean hasCamera) {
        intent.putExtra(AlbumActivity.KEY_INPUT_ALLOW_CAMERA, hasCamera);
        return this;
    }
}

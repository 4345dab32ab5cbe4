/*
 * Click callback contract for list adapters: whole-item clicks by position, by object or by both,
 * per-control clicks tagged 0 to 5, and long presses.
 */
package com.android.yanghai.ui.adapter;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IOnListClickListener {
    int ITEM_TAG0 = 0;
    int ITEM_TAG1 = 1;
    int ITEM_TAG2 = 2;
    int ITEM_TAG3 = 3;
    int ITEM_TAG4 = 4;
    int ITEM_TAG5 = 5;
    /**
     * Source-only retention: lint checks onTagClick's viewType against the six tags, and nothing
     * of it remains at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ITEM_TAG0,ITEM_TAG1,ITEM_TAG2,ITEM_TAG3,ITEM_TAG4,ITEM_TAG5})
    @interface ItemView{}

    void onItemClick(int position);

    void onItemClick(Object object);

    void onItemClick(Object object, int position);

    void onTagClick(@ItemView int viewType, int position);

    void onLongClick(int position);
}

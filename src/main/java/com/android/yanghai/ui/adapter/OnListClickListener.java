package com.android.yanghai.ui.adapter;

/**
 * Empty default implementations, so callers override only the callbacks they need.
 */
public interface OnListClickListener extends IOnListClickListener {

    /**
     * 条目单击-key
     */
    default void onItemClick(int position) {
    }

    /**
     * 条目单击-json对象
     */
    default void onItemClick(Object json) {
    }

    /**
     * 条目单击-json对象
     */
    default void onItemClick(Object json, int position) {
    }

    /**
     * 具体item的点击事件的控件索引
     */
    default void onTagClick(@ItemView int viewType, int position) {
    }

    /**
     * 条目长按动作
     */
    default void onLongClick(int position) {
    }
}

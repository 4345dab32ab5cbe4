package com.android.yanghai.ui.adapter;

/**
 * Empty base implementation, so callers override only the callbacks they need.
 */
public class OnListClickListener implements IOnListClickListener {

    /**
     * 条目单击-key
     */
    public void onItemClick(int position) {
    }

    /**
     * 条目单击-json对象
     */
    public void onItemClick(Object json) {
    }

    /**
     * 条目单击-json对象
     */
    public void onItemClick(Object json, int position) {
    }

    /**
     * 具体item的点击事件的控件索引
     */
    public void onTagClick(@ItemView int viewType, int position) {
    }

    /**
     * 条目长按动作
     */
    public void onLongClick(int position) {
    }
}

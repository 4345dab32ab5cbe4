/*
 * Callback interface that reports a delete request for a list position.
 */
package com.android.yanghai.widget.filepicker.adapter;

public interface OnDeleteListener {

    void delete(int position);
}

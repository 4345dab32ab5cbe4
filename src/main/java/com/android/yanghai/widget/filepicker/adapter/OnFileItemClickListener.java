/*
 * Receives the adapter position of a tapped CommonFileAdapter row.
 */
package com.android.yanghai.widget.filepicker.adapter;

public interface OnFileItemClickListener {

    void click(int position);
}

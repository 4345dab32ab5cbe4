/*
 * Looks up the child views of one file-picker row by id once, in the constructor, so the adapter
 * can bind each row through these fields without searching the view tree again.
 */
package com.android.yanghai.widget.filepicker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;

/**
 * Holds the views of one R.layout.item_file_picker row.
 */
public class FilePickerViewHolder extends RecyclerView.ViewHolder {

    public final View layoutRoot;
    public final ImageView ivChoose;
    public final ImageView ivType;
    public final ImageView iv_small_icon;
    public final TextView tvName;
    public final TextView tvDetail;
    public final View ll_review;

    /**
     * itemView must come from a layout that has these ids; if an id is absent, findViewById
     * returns null and that field stays null.
     */
    public FilePickerViewHolder(View itemView) {
        super(itemView);
        layoutRoot = itemView.findViewById(R.id.layout_item_root);
        ivChoose = itemView.findViewById(R.id.iv_choose);
        ivType = itemView.findViewById(R.id.iv_type);
        iv_small_icon = itemView.findViewById(R.id.iv_small_icon);
        tvName = itemView.findViewById(R.id.tv_name);
        tvDetail = itemView.findViewById(R.id.tv_detail);
        ll_review = itemView.findViewById(R.id.ll_review);
    }
}

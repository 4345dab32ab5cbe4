/*
 * Binds a caller-owned list of SignTypeBean to grid cells inflated from item_sign_type_list.
 * onBindViewHolder fills each ListViewHolder from the bean at its position. It also attaches a
 * click handler that reads the listener field at tap time, so setListClick works whether it is
 * called before or after binding.
 */
package com.android.yanghai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.model.SignTypeBean;

import java.util.List;

/**
 * Grid cells of sign types (item_sign_type_list): the type's icon, if it has one, over its name.
 * A tap gives the cell's position to onItemClick(int).
 */
public class SignTypeListAdapter extends RecyclerView.Adapter<SignTypeListAdapter.ListViewHolder> {
    private final List<SignTypeBean> mList;
    private final LayoutInflater mInflater;
    private OnListClickListener mListClick;

    public SignTypeListAdapter(Context context, List<SignTypeBean> list) {
        // The list is kept by reference, not copied, so the caller's later changes show here once
        // the adapter is notified.
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setListClick(OnListClickListener listClick) {
        mListClick = listClick;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(mInflater.inflate(R.layout.item_sign_type_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        SignTypeBean bean = mList.get(position);
        // Types from the server carry no icon (0).
        if (bean.getResourceId() != 0) {
            holder.ivIcon.setImageResource(bean.getResourceId());
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            // Holders are recycled, so the icon must be hidden here; otherwise a cell that once
            // showed an icon would keep it.
            holder.ivIcon.setVisibility(View.GONE);
        }
        holder.tvName.setText(bean.getMc());
        holder.itemView.setOnClickListener(v -> {
            if (mListClick != null) {
                // getAdapterPosition is read at tap time, so after inserts or removals the
                // listener still gets the current index; it is NO_POSITION (-1) once the holder no
                // longer stands for an item.
                mListClick.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ListViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvName;

        ListViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}

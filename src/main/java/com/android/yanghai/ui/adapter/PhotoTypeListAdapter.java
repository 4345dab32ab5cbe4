/*
 * Lists ServicePhotoTypeBean names as cells whose divider lines assume three cells per row, and
 * shows a check image on each selected bean. A tap flips the bean's own select flag and updates
 * the image at once, so the selection lives in the list objects and survives rebinding. The
 * listener receives the bean itself rather than its position.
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
import com.android.yanghai.model.ServicePhotoTypeBean;

import java.util.List;

public class PhotoTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ServicePhotoTypeBean> mList;
    private LayoutInflater mInflater;
    private OnListClickListener mListClick;

    public PhotoTypeListAdapter(Context c, List<ServicePhotoTypeBean> list) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(c);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(mInflater.inflate(R.layout.item_photo_type_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ListViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class ListViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView ivPicture;
        private TextView tvName;
        private View view_top, view_right;

        private ListViewHolder(View view) {
            super(view);
            this.itemView = view;
            ivPicture = (ImageView) itemView.findViewById(R.id.iv_picture);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            view_top = (View) itemView.findViewById(R.id.view_top);
            view_right = (View) itemView.findViewById(R.id.view_right);
        }
    }

    private void bindItem(ListViewHolder holder, int position) {
        // Only positions 0 to 2, the first row of three, get a top divider.
        if (position > 2){
            holder.view_top.setVisibility(View.GONE);
        }else {
            holder.view_top.setVisibility(View.VISIBLE);
        }
        // Positions 2, 5, 8 and so on end a row and drop their right divider.
        if ((position+1)%3 == 0){
            holder.view_right.setVisibility(View.GONE);
        }else {
            holder.view_right.setVisibility(View.VISIBLE);
        }
        final ServicePhotoTypeBean model = mList.get(position);
        String name = model.getMc();
        holder.ivPicture.setVisibility(model.getSelect() ? View.VISIBLE : View.GONE);
        holder.tvName.setText(name);
        holder.itemView.setTag(position);
        // The click listener is replaced on every bind, so it captures the bean and holder
        // currently shown at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag before updating the image keeps the view in step with the
                // value bindItem reads on the next bind.
                model.setSelect(!model.getSelect());
                holder.ivPicture.setVisibility(model.getSelect() ? View.VISIBLE : View.GONE);

                if (mListClick != null) {
                    mListClick.onItemClick(model);
                }
            }
        });
    }


    public void setListClick(OnListClickListener listClick) {
        mListClick = listClick;
    }
}

package com.android.yanghai.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.yanghai.R;
import com.android.yanghai.app.BaseAdapter;
import com.android.yanghai.app.BaseViewHolder;
import com.android.yanghai.ui.application.PhotoListActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of one photo type. While editable it ends in an add slot, whose tap goes to the
 * OnItemClickListener, and each photo has a delete button; tapping a photo opens it full screen.
 */
public class ServicePhotoAdapter extends BaseAdapter<BaseViewHolder> {
    /**
     * The photo type's own path list, so a delete here removes the photo from that type.
     */
    private List<String> data = new ArrayList<>();
    private boolean isNotEdit = false;

    /**
     * Turning editing off hides the delete buttons and drops the add slot.
     */
    public void setNotEdit(boolean notEdit) {
        this.isNotEdit = notEdit;
        notifyDataSetChanged();
    }

    public void update(List<String> paths) {
        // The caller's list is kept, not copied, so deletes here change it too. A null gives a new
        // empty list that belongs to no type.
        this.data = paths == null ? new ArrayList<>() : paths;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // position == size exists only while editable, because getItemCount adds that row only
        // then.
        if (position == data.size()) {
            // the add slot after the last photo
            holder.setImageResource(R.id.iv_photo, R.drawable.ic_add_photos);
            holder.setVisibility(R.id.iv_delete, View.GONE);
            holder.setOnClickListener(R.id.iv_photo, v -> {
                if (listener != null) {
                    // The add slot passes its position as both arguments.
                    listener.onItemClick(position, position);
                }
            });
        } else {
            Glide.with(holder.context).load(data.get(position)).into((ImageView) holder.getSonView(R.id.iv_photo));
            holder.setVisibility(R.id.iv_delete, isNotEdit ? View.GONE : View.VISIBLE);
            // The viewer gets the live list and the tapped index.
            holder.setOnClickListener(R.id.iv_photo, v -> PhotoListActivity.show(holder.context, position, data));
            holder.setOnClickListener(R.id.iv_delete, v -> {
                data.remove(position);
                // A full rebind lets every row pick up its new position after the removal.
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is the add slot while editable; e.g. 3 photos give 4 rows.
        return isNotEdit ? data.size() : data.size() + 1;
    }
}

/*
 * Shows thumbnails for a list of PhotoBean paths, optionally followed by one extra "add" cell and
 * with a delete icon on each photo. getItemCount and bindItem share one rule: any position at or
 * beyond mList.size() is the add cell. Every cell and delete icon carries its position as a tag
 * and uses the one mClick listener, which forwards to OnListClickListener. setMaxSize,
 * setHaveAddItem and setHaveDeleteButton only store values, so they take effect on the next bind,
 * for example after update, which calls notifyDataSetChanged.
 */
package com.android.yanghai.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.model.PhotoBean;
import com.android.yanghai.utils.FastClick;
import com.android.yanghai.widget.imageloader.ImageLoaderFactory;

import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<PhotoBean> mList;
    private LayoutInflater mInflater;
    private OnListClickListener mListClick;

    /**
     * Only decides whether the add cell appears; mList itself is not trimmed to this size here.
     */
    private int maxSize = 9;
    private boolean mHaveAddItem = false;
    private boolean mHaveDeleteButton = false;

    public PhotoListAdapter(Context c, List<PhotoBean> list) {
        this.mContext = c;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void update(List<PhotoBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setMaxSize(int size) {
        this.maxSize = size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(mInflater.inflate(R.layout.item_photo_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ListViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // With the add cell on, one extra slot is counted while the list is below maxSize: 5
        // photos with maxSize 9 give 6 items, while 9 photos give 9 and the add cell disappears.
        if (mHaveAddItem) {
            int size = mList.size();
            return size < maxSize ? size + 1 : size;
        } else {
            return mList.size();
        }
    }

    private class ListViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView ivPhoto, ivDelete;
        private RelativeLayout rl_video;

        private ListViewHolder(View view) {
            super(view);
            this.itemView = view;
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            rl_video = (RelativeLayout) itemView.findViewById(R.id.rl_video);
        }
    }

    private void bindItem(ListViewHolder holder, int position) {
        // Positions inside the list are photos; the single position past the end is the add cell
        // counted by getItemCount.
        if (position < mList.size()) {
            PhotoBean photoBean = mList.get(position);
            String path = photoBean == null ? null : photoBean.getPath();
            if (!TextUtils.isEmpty(path)) {
                if (path.contains("h5_face_to_app_")) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // An unreadable file, for which decodeFile returns null, is handed to the loader
                    // by path; a 1 pixel tall image keeps its single row.
                    if (bitmap != null) {
                        // Keeps the top half of the decoded image at full width, so an image 800
                        // pixels tall is shown as its upper 400 rows.
                        Bitmap bitmapTmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), Math.max(1, bitmap.getHeight() / 2));
                        holder.ivPhoto.setImageBitmap(bitmapTmp);
                        ImageLoaderFactory.getLoader().loadImageCenterCrop(mContext, holder.ivPhoto, bitmapTmp);
                    } else {
                        ImageLoaderFactory.getLoader().loadImageCenterCrop(mContext, holder.ivPhoto, path);
                    }
                } else {
                    ImageLoaderFactory.getLoader().loadImageCenterCrop(mContext, holder.ivPhoto, path);
                }
                // 视频文件显示播放标记
                if (path.toLowerCase().endsWith("mp4")) {
                    holder.rl_video.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_video.setVisibility(View.GONE);
                }
            }
            // The delete icon is set for photo rows whether or not the path was empty.
            holder.ivDelete.setVisibility(mHaveDeleteButton ? View.VISIBLE : View.GONE);
        } else {
            holder.ivPhoto.setImageResource(R.drawable.ic_add_photos);
            holder.ivDelete.setVisibility(View.GONE);
        }
        // mClick reads this tag back, so it is set on both the row and the delete icon on every
        // bind, because holders are reused for other positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(mClick);
        holder.ivDelete.setTag(position);
        holder.ivDelete.setOnClickListener(mClick);
    }


    public void setListClick(OnListClickListener listClick) {
        mListClick = listClick;
    }

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that FastClick judges too close to the previous one are dropped before any
            // listener is called.
            if (FastClick.isFastClick()) {
                return;
            }
            if (mListClick != null) {
                int position = (int) v.getTag();
                // Delete icons report onTagClick with code 0; any other click, including the add
                // cell whose position equals mList.size(), goes to onItemClick.
                if (R.id.iv_delete == v.getId()) {
                    mListClick.onTagClick(0, position);
                } else {
                    mListClick.onItemClick(position);
                }
            }
        }
    };

    public void setHaveAddItem(boolean haveAddItem) {
        mHaveAddItem = haveAddItem;
    }

    public void setHaveDeleteButton(boolean haveDeleteButton) {
        mHaveDeleteButton = haveDeleteButton;
    }
}

/*
 * RecyclerView adapter for recorded audio clips. Each row shows a playing or idle icon, the total
 * duration in seconds and an optional delete button. bindItem stores positions as view tags, and
 * one shared listener drops rapid repeat clicks. It then reports the delete button as tag 0 and a
 * row tap as an item click to OnListClickListener. The delete button's visibility comes from
 * setHaveDeleteButton and applies to rows bound after it is set.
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
import com.android.yanghai.model.AudioBean;
import com.android.yanghai.utils.FastClick;

import java.util.List;

/**
 * @describe 录音列表适配器
 */
@SuppressWarnings("ALL")
public class AudioListAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private List<AudioBean> mList;
    private OnListClickListener mListClick;//列表点击监听器
    /**
     * Read only in bindItem, so after a change the visible rows must be rebound to show or hide
     * their buttons.
     */
    private boolean mHaveDeleteButton = false;//是否有删除按钮

    public AudioListAdapter(Context context, List<AudioBean> list) {
        mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_audio_list, viewGroup, false);
        ListViewHolder ListViewHolder = new ListViewHolder(itemView);
        return ListViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder ListViewHolder, int i) {
        final ListViewHolder viewHolder = (ListViewHolder) ListViewHolder;
        bindItem(viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class ListViewHolder extends RecyclerView.ViewHolder {
        private View itemView;// 列表项视图
        private ImageView ivRecordPic;//录音状态图片
        private TextView tvTime;//录音时间
        private ImageView ivDelete;//删除图片

        private ListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivRecordPic = (ImageView) itemView.findViewById(R.id.iv_record_pic);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * 点击监听器
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that FastClick.isFastClick reports as too quick are dropped before any
            // position is read.
            if (FastClick.isFastClick()) return;
            if (mListClick != null) {
                int position = (int) v.getTag();
                // Only the delete icon maps to tag 0; the row view, or any other view given this
                // listener, produces an item click.
                if (R.id.iv_delete == v.getId()) {
                    mListClick.onTagClick(0, position);
                } else {
                    mListClick.onItemClick(position);
                }
            }
        }
    };

    /**
     * 绑定列表项数据
     *
     * @param viewHolder
     * @param position
     */
    private void bindItem(final ListViewHolder viewHolder, int position) {
        AudioBean mBean = mList.get(position);
        // The icon reflects the bean's playing flag at bind time, so the adapter must be notified
        // after the flag changes for the icon to update.
        boolean isPlaying = mBean.isPlaying();//是否正在播放
        // The label joins a prefix, the bean's audio time and a seconds suffix, e.g. an audio time
        // of 12 reads as a total length of 12 seconds.
        String datetime = "录音总时长" + mBean.getAudioTime() + "秒";

        if (isPlaying) {
            viewHolder.ivRecordPic.setImageResource(R.drawable.ic_record_playing);
        } else {
            viewHolder.ivRecordPic.setImageResource(R.drawable.ic_recording);
        }
        //设置录音时长

        viewHolder.tvTime.setText(datetime);
        //删除按钮
        viewHolder.ivDelete.setVisibility(mHaveDeleteButton ? View.VISIBLE : View.GONE);
        // Both the row and the delete icon carry the position, which mClick reads back.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(mClick);
        viewHolder.ivDelete.setTag(position);
        viewHolder.ivDelete.setOnClickListener(mClick);
    }

    /**
     * 列表点击监听器
     */
    public void setListClick(OnListClickListener mOnListClick) {
        mListClick = mOnListClick;
    }

    /**
     * 设置是否有删除按钮
     *
     * @param haveDelete
     */
    public void setHaveDeleteButton(boolean haveDelete) {
        mHaveDeleteButton = haveDelete;
    }
}

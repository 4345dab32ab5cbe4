/*
 * Shows a timeline of recorded locations, each with its address and time, plus a date header only
 * where the date differs from the row above. Rows need to be ordered so that same-day entries are
 * adjacent; otherwise a date gets its header more than once. Taps forward the row position to the
 * listener set by setListClick. A tap is ignored when no listener is set or when FastClick reports
 * a rapid repeat.
 */
package com.android.yanghai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.model.LocationBean;
import com.android.yanghai.utils.DateTimeUtils;
import com.android.yanghai.utils.FastClick;

import java.util.List;

public class LocationListAdapter extends RecyclerView.Adapter {

    private List<LocationBean> mList;
    private LayoutInflater mInflater;
    private OnListClickListener mListClick;

    public LocationListAdapter(Context context, List<LocationBean> locationList) {
        this.mList = locationList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(mInflater.inflate(R.layout.item_location_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ListViewHolder) holder, position);
    }

    /**
     * Both dates come from getEnDate2, so headers compare formatted dates, not raw timestamps; two
     * stamps that format to the same day share one header.
     */
    private void bindItem(ListViewHolder holder, int i) {
        LocationBean locationBean = mList.get(i);
        long timeStamp = locationBean.getTimeStamp();
        String date = DateTimeUtils.getEnDate2(timeStamp);
        String time = DateTimeUtils.getEnShortTime(timeStamp);
        String address = locationBean.getAddress();
        // The first row has no predecessor, so it always shows its header.
        if (i == 0) {
            holder.rlDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(date);
        } else {
            // Compares with the previous row's date: dates A, A, B show headers on rows 0 and 2.
            String dateMinus1 = DateTimeUtils.getEnDate2(mList.get(i - 1).getTimeStamp());
            if (date.equals(dateMinus1)) {
                holder.rlDate.setVisibility(View.GONE);
            } else {
                holder.rlDate.setVisibility(View.VISIBLE);
                holder.tvDate.setText(date);
            }
        }
        holder.ivAddress.setImageResource(R.drawable.ic_address_green_middle);
        holder.tvAddress.setText(address);
        holder.tvTime.setText(time);
        // The position travels in the tag to the shared mClick.
        holder.itemView.setTag(i);
        holder.itemView.setOnClickListener(mClick);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setListClick(OnListClickListener listener) {
        this.mListClick = listener;
    }

    private class ListViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlDate;
        private ImageView ivAddress;
        private TextView tvDate;
        private TextView tvAddress;
        private TextView tvTime;

        /**
         * Shadows ViewHolder.itemView; both refer to the same inflated view.
         */
        private View itemView;

        private ListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rlDate = (RelativeLayout) itemView.findViewById(R.id.rl_date);
            ivAddress = (ImageView) itemView.findViewById(R.id.iv_address);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Initialised when the adapter is constructed, so it exists before any bind attaches it.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(!FastClick.isFastClick()&&mListClick!=null){
                int pos = (int) v.getTag();
                mListClick.onItemClick(pos);
            }
        }
    };
}

/*
 * Shows map POI search results, each as a title line and a detail line, and reports the tapped
 * row's position to the listener set by setOnClick. updateData swaps in a new result list and
 * redraws every row.
 */
package com.android.yanghai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.android.yanghai.R;

import java.util.List;

public class LocationSearchAdapter extends RecyclerView.Adapter {

    private OnListClickListener mListClick;
    private Context mContext;
    private List<PoiItem> mdata;
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // There is no null check and no repeat-tap filter here, so setOnClick must be called
            // before the first tap.
            mListClick.onItemClick((int) view.getTag());
        }
    };

    public LocationSearchAdapter(Context context, List<PoiItem> data) {
        this.mContext = context;
        this.mdata = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_locationsearchresult, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListViewHolder listViewHolder = (ListViewHolder) holder;
        PoiItem poiItem = mdata.get(position);
        listViewHolder.ItemView.setTag(position);
        listViewHolder.tvAddress.setText(poiItem.getTitle());
        // Joins province, city, district and snippet with no separator between them.
        listViewHolder.tvAddressdetail.setText(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
        listViewHolder.ItemView.setOnClickListener(mClick);
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /**
     * Stores the given list reference and rebuilds all rows; positions reported afterwards index
     * into this new list.
     */
    public void updateData(List<PoiItem> data) {
        this.mdata = data;
        notifyDataSetChanged();
    }

    public void setOnClick(OnListClickListener listener) {
        this.mListClick = listener;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        private View ItemView;
        private TextView tvAddress;
        private TextView tvAddressdetail;

        public ListViewHolder(View itemView) {
            super(itemView);
            this.ItemView = itemView;
            tvAddress = (TextView) itemView.findViewById(R.id.tv_searchresult_address);
            tvAddressdetail = (TextView) itemView.findViewById(R.id.tv_searchresult_detail);
        }
    }

}

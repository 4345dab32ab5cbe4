/*
 * Single-choice list of distance filters; the selected entry is drawn green and the rest gray. A
 * tap marks only that entry as selected, stores it for getSelectItem, redraws, then reports the
 * position to the listener. recoveryDefault moves the selection back to the first entry. The
 * one-argument constructor builds its own nine entries, while the two-argument one takes a
 * caller's list and leaves no entry stored as selected until a tap or a reset.
 */
package com.android.yanghai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.model.FilterBean;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private OnListClickListener mListClick;
    private Context mContext;
    private List<FilterBean> mList;
    /**
     * Loop bounds for the generated entries: positions 1 to 8 get distances 1 to 8.
     */
    private static final int FILTER_MIN = 1;
    private static final int FILTER_MAX = 8;
    private static final int FILTER_STEP = 1;
    /**
     * The currently chosen entry; with the two-argument constructor it is null until a tap or
     * recoveryDefault.
     */
    private FilterBean mSelectFilter;
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            for (int i = 0; i < mList.size(); i++) {
                FilterBean filterBean = mList.get(i);
                if (position == i) {
                    filterBean.setSelect(true);
                    mSelectFilter = filterBean;
                } else {
                    filterBean.setSelect(false);
                }
            }
            notifyDataSetChanged();
            // The listener is called after the redraw request and without a null check, so it must
            // be set before any tap.
            mListClick.onItemClick(position);
        }
    };

    public FilterAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
        // 设置"全部"类型
        FilterBean q = new FilterBean();
        // A distance larger than every generated entry, which makes this first entry the widest
        // filter.
        q.setDistance(40075.02F);
        q.setDistanceText("全部");
        q.setSelect(true);
        mSelectFilter = q;
        mList.add(q);
        // 设置类型
        for (int i = FILTER_MIN; i <= FILTER_MAX; i += FILTER_STEP) {
            FilterBean filterBean = new FilterBean();
            filterBean.setDistance(i);
            // 设置名字
            if(i != 8){
                filterBean.setDistanceText(i + "公里内");
            }else {
                filterBean.setDistanceText("日期选择");
            }
            filterBean.setSelect(false);
            mList.add(filterBean);
        }
    }

    public FilterAdapter(Context context, List<FilterBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnListClickListener(OnListClickListener listener) {
        this.mListClick = listener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public FilterBean getSelectItem() {
        return mSelectFilter;
    }


    /**
     * Reads index 0, so the list must not be empty; the loop repeats the same assignment when it
     * reaches index 0.
     */
    public void recoveryDefault() {
        mSelectFilter = mList.get(0);
        for (int i = 0; i < mList.size(); i++) {
            FilterBean filterBean = mList.get(i);
            if (i == 0) {
                filterBean.setSelect(true);
                mSelectFilter = filterBean;
            } else {
                filterBean.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        private View mView;
        private TextView tvFilter;

        public FilterViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tvFilter = (TextView) mView.findViewById(R.id.tv_distance);
        }

        public void bindView(int position) {
            FilterBean filterBean = mList.get(position);
            tvFilter.setText(filterBean.getDistanceText());
            // The colour follows the bean's own select flag, which the click handler and
            // recoveryDefault keep set on exactly one entry.
            if (filterBean.isSelect()) {
                tvFilter.setTextColor(ContextCompat.getColor(mContext, R.color.color_4AC334));
            } else {
                tvFilter.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            }
            mView.setTag(position);
            mView.setOnClickListener(mClick);
        }
    }


}

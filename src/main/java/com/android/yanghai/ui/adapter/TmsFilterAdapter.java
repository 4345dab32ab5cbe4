/*
 * Builds and shows a list of filter options, tracking the chosen one both in each bean's select
 * flag and in mSelectFilter. The context-only constructor creates the default list with its first
 * entry selected. It also loads a type map that replaces labels at bind time. The other
 * constructor uses the caller's list as given, leaves that map empty and starts with no selection.
 * Tapping a row moves the selection, refreshes the list and then reports the position to the
 * listener.
 */
package com.android.yanghai.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.model.FilterBean;
import com.android.yanghai.ui.dialog.ChooseTypeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TmsFilterAdapter extends RecyclerView.Adapter<TmsFilterAdapter.FilterViewHolder>{
    /**
     * Together these make the loop below run for i = 1 to 8, adding eight entries.
     */
    private static final int FILTER_STEP = 1;
    private static final int FILTER_MIN = 1;
    private static final int FILTER_MAX = 8;

    private Context mContext;
    private List<FilterBean> mList;
    private FilterBean mSelectFilter;

    private OnListClickListener mListClick;

    private Map<String, String> type = new HashMap<>();

    public TmsFilterAdapter(Context context, List<FilterBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public TmsFilterAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<>();
        type = ChooseTypeDialog.getTypeMap(context);
        FilterBean bean = new FilterBean();
        // Equator length in km, so "all" is never limited by distance
        bean.setDistance(40075.02f);
        bean.setDistanceText("全部");
        bean.setSelect(true);
        mSelectFilter = bean;
        mList.add(bean);
        // Status entries use distance -1, marking them as not being a distance limit.
        mList.add(getFilterBean("已出发"));
        mList.add(getFilterBean("完工确认"));

        // For i = 1 to 7 the entry gets distance i and a per-kilometre label. For i = 8 the
        // distance is overridden to -2 with a date-picking label, so the default list holds 3 + 8
        // = 11 entries.
        for (int i = FILTER_MIN; i <= FILTER_MAX; i+=FILTER_STEP) {
            bean = new FilterBean();
            bean.setDistance(i);
            if(i<FILTER_MAX){
                bean.setDistanceText(i + "公里内");
            }else if(i == FILTER_MAX){
                bean.setDistance(-2);
                bean.setDistanceText("日期选择");
            }
            bean.setSelect(false);
            mList.add(bean);
        }
    }

    private FilterBean getFilterBean(String distanceText) {
        FilterBean bean = new FilterBean();
        bean.setDistance(-1);
        bean.setDistanceText(distanceText);
        bean.setSelect(false);
        return bean;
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

    public void recoveryDefault() {
        // Index 0 is the catch-all entry in the default list, or whatever comes first in a
        // caller's list. This method needs at least one entry.
        mSelectFilter = mList.get(0);
        for (int i = 0; i < mList.size(); i++) {
            FilterBean bean = mList.get(i);
            if (i == 0) {
                bean.setSelect(true);
                mSelectFilter = bean;
            } else {
                bean.setSelect(false);
            }

        }
        notifyDataSetChanged();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private TextView tvFilter;

        public FilterViewHolder(View view) {
            super(view);
            this.mView = view;
            this.tvFilter = view.findViewById(R.id.tv_distance);
        }

        public void bindView(int position) {
            FilterBean bean = mList.get(position);
            // Labels found in the type map are shown as their mapped text; all others are shown as
            // stored.
            if(type.containsKey(bean.getDistanceText())){
                tvFilter.setText(type.get(bean.getDistanceText()));
            }else {
                tvFilter.setText(bean.getDistanceText());
            }

            if (bean.isSelect()) {
                tvFilter.setTextColor(Color.parseColor("#4AC334"));
            } else {
                tvFilter.setTextColor(Color.parseColor("#666666"));
            }
            // The row index is stored on the view so the one shared click handler can tell which
            // row was tapped.
            mView.setTag(position);
            mView.setOnClickListener(mClick);
        }
    }

    private View.OnClickListener mClick = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // Every bean is reset, so only the tapped one stays selected and mSelectFilter points
            // at it. For example, tapping row 4 after row 0 clears row 0's flag and sets row 4's.
            for (int i = 0; i < mList.size(); i++) {
                FilterBean bean = mList.get(i);
                if (position == i) {
                    bean.setSelect(true);
                    mSelectFilter = bean;
                } else {
                    bean.setSelect(false);
                }
            }
            notifyDataSetChanged();
            // The listener is called after the refresh and is not checked for null, so one must be
            // registered before any tap.
            mListClick.onItemClick(position);
        }
    };

}

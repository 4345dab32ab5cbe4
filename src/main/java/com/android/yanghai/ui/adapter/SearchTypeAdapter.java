/*
 * Shows SearchTypeBean entries as text rows, colouring the selected one green and the rest white,
 * and forwards the tapped position to an OnListClickListener. Selection state lives in the beans
 * and the adapter only reads isSelect. To move the highlight, the caller must change the beans and
 * refresh the adapter. A shared click listener reads the position from the tag that bindView sets,
 * and unlike the customer list there is no fast-click filter.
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
import com.android.yanghai.model.SearchTypeBean;

import java.util.List;

public class SearchTypeAdapter extends RecyclerView.Adapter<SearchTypeAdapter.SearchTypeViewHolder> {


    private OnListClickListener mListClick;
    private Context mContext;
    /**
     * The caller's list object is kept as passed; getItemCount and bindView read it directly.
     */
    private List<SearchTypeBean> mList;

    public SearchTypeAdapter(Context mContext, List<SearchTypeBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setOnListClickListener(OnListClickListener listClick) {
        this.mListClick = listClick;
    }

    @Override
    public SearchTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchTypeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_type, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchTypeViewHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * One listener serves every row; the position is the Integer tag that bindView stored on the
     * row view.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            mListClick.onItemClick(tag);
        }
    };

    public class SearchTypeViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private TextView tvSearchType;
        private View viewDivider;

        public SearchTypeViewHolder(View view) {
            super(view);
            this.mView = view;
            tvSearchType = (TextView) mView.findViewById(R.id.tv_search_type);
            viewDivider = (View) mView.findViewById(R.id.view_divider);
        }

        public void bindView(int position) {
            SearchTypeBean bean = mList.get(position);
            String name = bean.getType();
            boolean isSelect = bean.isSelect();

            tvSearchType.setText(name);
            // Both colours are set explicitly because a recycled holder may still carry the other
            // colour from an earlier row.
            if (isSelect) {
                tvSearchType.setTextColor(ContextCompat.getColor(mContext, R.color.color_4AC334));
            } else {
                tvSearchType.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }

            // Hides the divider under the last row only. With 3 types, position 2 gives 3 == size
            // and hides it, while positions 0 and 1 show it.
            if (position + 1 == mList.size()) {
                viewDivider.setVisibility(View.GONE);
            } else {
                viewDivider.setVisibility(View.VISIBLE);
            }

            mView.setTag(position);
            mView.setOnClickListener(mClick);

        }
    }

}

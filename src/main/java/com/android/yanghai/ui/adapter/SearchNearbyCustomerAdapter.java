/*
 * Shows a list of CustomerBean rows with name, code, address, a selection circle and a sign-state
 * badge, and reports taps back through an OnListClickListener. The caller supplies the list in the
 * constructor or in update. Every bind reads the flags set by setShowSelect and setShowCode. Those
 * setters do not call notifyDataSetChanged, so rows already on screen keep their old look until
 * they are bound again. One shared click listener reads the row position from the view tag that
 * bindView sets.
 */
package com.android.yanghai.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.model.CustomerBean;
import com.android.yanghai.utils.FastClick;
import com.android.yanghai.widget.ButtonBgUi;

import java.util.List;

public class SearchNearbyCustomerAdapter extends RecyclerView.Adapter<SearchNearbyCustomerAdapter.SearchNearbyCustomerViewHolder> {
    private OnListClickListener mListClick;
    private Context mContext;
    /**
     * Holds the caller's own list object, not a copy, so changes the caller makes to it are seen
     * on the next bind.
     */
    private List<CustomerBean> mList;

    /**
     * Both flags start false, so the selection circle and the code are hidden unless the caller
     * turns them on.
     */
    private boolean mShowSelect = false;
    private boolean mShowCode = false;

    public SearchNearbyCustomerAdapter(Context mContext, List<CustomerBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Swaps in the new list reference and redraws every row; getItemCount and bindView read
     * whichever list was assigned last.
     */
    public void update(List<CustomerBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    @Override
    public SearchNearbyCustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchNearbyCustomerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_customer_list, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchNearbyCustomerViewHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setListClick(OnListClickListener mListClick) {
        this.mListClick = mListClick;
    }

    /**
     * Shared by all rows: the position comes from the tag set in bindView, and taps that
     * FastClick.isFastClick reports as too quick are dropped before they reach the listener.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!FastClick.isFastClick()) {
                int tag = (int) v.getTag();
                mListClick.onItemClick(tag);
            }
        }
    };

    public class SearchNearbyCustomerViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private ImageView ivIsSelect;
        private TextView tvName;
        private TextView tvCode;
        private TextView tvAddress;
        private ButtonBgUi bbu_state;

        public SearchNearbyCustomerViewHolder(View view) {
            super(view);
            this.mView = view;
            ivIsSelect = (ImageView) mView.findViewById(R.id.iv_is_select);
            tvName = (TextView) mView.findViewById(R.id.tv_name);
            tvCode = (TextView) mView.findViewById(R.id.tv_code);
            tvAddress = (TextView) mView.findViewById(R.id.tv_address);
            bbu_state = (ButtonBgUi) mView.findViewById(R.id.bbu_state);

        }

        /**
         * Each visual state is set in both branches because holders are recycled and would
         * otherwise keep the previous row's icon or visibility.
         */
        public void bindView(int position) {
            CustomerBean bean = mList.get(position);
            String customerName = bean.getKHMC();
            String customerCode = bean.getKHBM();
            String customerAddress = bean.getSHDD();

            boolean select = bean.isSelect();

            if(select)
                ivIsSelect.setImageResource(R.drawable.ic_circle_green_selected);
            else
                ivIsSelect.setImageResource(R.drawable.ic_circle_gray_no_choose);

            tvName.setText(customerName);
            tvCode.setText(customerCode);
            tvAddress.setText(customerAddress);

            if (mShowSelect) {
                ivIsSelect.setVisibility(View.VISIBLE);
            } else {
                ivIsSelect.setVisibility(View.GONE);
            }

            if (mShowCode) {
                tvCode.setVisibility(View.VISIBLE);
            } else {
                tvCode.setVisibility(View.GONE);
            }

            // The badge is made visible first so that a recycled holder hidden for an earlier row
            // can show again. The QDZT check wins over QTZT: a bean matching both shows the QDZT
            // literal. TextUtils.equals counts a null value as no match, so the badge is hidden.
            bbu_state.setVisibility(View.VISIBLE);
            if (TextUtils.equals(bean.getQDZT(), "已签到")) {
                bbu_state.setText("已签到");
            } else if (TextUtils.equals(bean.getQTZT(), "已签退")) {
                bbu_state.setText("已签退");
            } else {
                bbu_state.setVisibility(View.GONE);
            }

            // Stores the adapter position that mClickListener casts back to int and passes to
            // onItemClick.
            mView.setTag(position);
            mView.setOnClickListener(mClickListener);
        }
    }

    public void setShowSelect(boolean showSelect) {
        this.mShowSelect = showSelect;
    }

    public void setShowCode(boolean showCode) {
        this.mShowCode = showCode;
    }
}

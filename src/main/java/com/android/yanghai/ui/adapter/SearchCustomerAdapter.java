/*
 * Lists customer search results from ServiceReceiptBean, showing name, service number and service
 * address for each, and reports taps to OnListClickListener by position. The holder binds itself
 * from the outer mList, and all rows share one click listener that reads the position from the
 * row's tag.
 */
package com.android.yanghai.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.model.ServiceReceiptBean;
import com.android.yanghai.utils.FastClick;

import java.util.List;

public class SearchCustomerAdapter extends RecyclerView.Adapter<SearchCustomerAdapter.SearchCustomerViewHolder> {

    private Context mContext;
    private OnListClickListener mListClickListener;
    //定义适配器数据源列表
    private List<ServiceReceiptBean> mList;

    public SearchCustomerAdapter(Context context, List<ServiceReceiptBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Must be set before the first tap reaches mClickListener, which calls this listener without a
     * null check.
     */
    public void setOnListClickListener(OnListClickListener listener){
        this.mListClickListener = listener;
    }

    @Override
    public SearchCustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchCustomerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchCustomerViewHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class SearchCustomerViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private TextView tvCustomerName, tvCustomerCode, tvCustomerAddress;

        public SearchCustomerViewHolder(View itemView) {
            super(itemView);
            this.mView = itemView;
            tvCustomerName = (TextView) mView.findViewById(R.id.tv_customer_name);
            tvCustomerCode = (TextView) mView.findViewById(R.id.tv_customer_code);
            tvCustomerAddress = (TextView) mView.findViewById(R.id.tv_customer_address);
        }

        /**
         * The position is stored as the row tag on every bind, because holders are reused for
         * other rows.
         */
        public void bindView(final int position) {
            ServiceReceiptBean bean = mList.get(position);
            tvCustomerName.setText(bean.getKHMC());
            tvCustomerCode.setText(bean.getSERVERNO());
            tvCustomerAddress.setText(bean.getFWDZ());

            mView.setTag(position);
            mView.setOnClickListener(mClickListener);
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that FastClick judges too quick are ignored; others pass the tagged position on
            // to the listener.
            if (!FastClick.isFastClick()) {
                int position = (int) v.getTag();
                mListClickListener.onItemClick(position);
            }
        }
    };
}

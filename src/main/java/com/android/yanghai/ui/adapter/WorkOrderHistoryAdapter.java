/*
 * Shows submitted work order history entries, one card per WorkOrderHistoryBean, filled from the
 * bean's public fields. update replaces the whole list and refreshes it.
 */
package com.android.yanghai.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yanghai.R;
import com.android.yanghai.app.BaseAdapter;
import com.android.yanghai.app.BaseViewHolder;
import com.android.yanghai.model.WorkOrderHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderHistoryAdapter extends BaseAdapter<BaseViewHolder> {
    private List<WorkOrderHistoryBean> data = new ArrayList<>();

    public void WorkOrderHistoryAdapter() {
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen.
     */
    public void update(List<WorkOrderHistoryBean> list) {
        this.data.clear();
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_work_order_history, parent, false);
        return new BaseViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        WorkOrderHistoryBean workOrderHistoryBean = data.get(position);
        viewHolder.setText(R.id.bbu_tag1,workOrderHistoryBean.XQ);
        viewHolder.setText(R.id.bbu_tag2,workOrderHistoryBean.KHMC);
        viewHolder.setText(R.id.tv_order_no,"工单编号: " + workOrderHistoryBean.DH);
        // TPS is parsed as a float and truncated toward zero, so "12.0" shows 12 and "3.9" shows
        // 3. A null or non-numeric TPS throws, and the raw text is shown instead. Both size views
        // always show the same value.
        try{
            String res1 = String.valueOf(Float.valueOf(workOrderHistoryBean.TPS).intValue());
            viewHolder.setText(R.id.tv_size1,res1);
            viewHolder.setText(R.id.tv_size2,res1);
        }
        catch (Exception e){
            viewHolder.setText(R.id.tv_size1,workOrderHistoryBean.TPS);
            viewHolder.setText(R.id.tv_size2,workOrderHistoryBean.TPS);
        }
        // The 'T' separator is replaced by a space to display date and time. An empty TJSJ shows
        // "".
        viewHolder.setText(R.id.tv_time,TextUtils.isEmpty(workOrderHistoryBean.TJSJ) ? "" : workOrderHistoryBean.TJSJ.replace("T"," "));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


}

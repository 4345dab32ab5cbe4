/*
 * Shows a list of options as rows with a circle icon and keeps at most one of them selected,
 * tracked by index in selectPos. The caller's list is held as passed, not copied.
 */
package com.android.yanghai.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yanghai.R;
import com.android.yanghai.app.BaseAdapter;
import com.android.yanghai.app.BaseViewHolder;
import com.android.yanghai.model.WordOrderSelectBean;

import java.util.List;

public class SingleChoiceAdapter extends BaseAdapter<BaseViewHolder> {
    private List<WordOrderSelectBean> data;
    /**
     * -1 means nothing is selected. Any index outside the list likewise highlights no row, since
     * no position matches it.
     */
    private int selectPos = -1;


    public SingleChoiceAdapter(List<WordOrderSelectBean> data) {
        this.data = data;
    }


    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    public int getSelectPos() {
        return this.selectPos;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sing_choice, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The separator view is hidden on the first row only.
        holder.setVisibility(R.id.view, position == 0 ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_name, data.get(position).TVALUE);
        holder.setImageResource(R.id.iv_icon,position != selectPos ? R.drawable.ic_circle_gray_no_choose : R.drawable.ic_circle_green_selected);
        holder.setOnClickListener(R.id.rl_all, v -> {
            // Tapping the row that is already selected changes nothing, so touch can move a
            // selection but not clear it. Only setSelectPos can set it back to -1.
            if (this.selectPos != position) {
                SingleChoiceAdapter.this.selectPos = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

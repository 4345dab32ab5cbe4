/*
 * Multi-select list adapter: each row shows a bean's TVALUE with a gray or green circle, depending
 * on whether its position is in selectLists. Tapping a row toggles its position and redraws every
 * row. Selection is held as decimal position strings. Callers can preset it either as those
 * strings or as TVALUE values, and both getters return it sorted ascending. Even and odd rows get
 * mirrored margins, and only even rows show R.id.view.
 */
package com.android.yanghai.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.yanghai.R;
import com.android.yanghai.app.BaseAdapter;
import com.android.yanghai.app.BaseViewHolder;
import com.android.yanghai.model.WordOrderSelectBean;

import java.util.ArrayList;
import java.util.List;

public class CheckAdapter extends BaseAdapter<BaseViewHolder> {

    /**
     * Backing rows; selectLists stores indexes into this list.
     */
    private List<WordOrderSelectBean> data;
    /**
     * Selected row positions as decimal strings such as "0" and "3", kept in tap order until a
     * getter sorts them.
     */
    private List<String> selectLists;

    public CheckAdapter(List<WordOrderSelectBean> data) {
        this.data = data;
        this.selectLists = new ArrayList<>();
    }


    /**
     * Replaces the selection with the given position strings as they are; each must parse as an
     * integer, or the later sort throws.
     */
    public void setSelectPosToInt(List<String> selectList) {
        this.selectLists.clear();
        this.selectLists.addAll(selectList);
        notifyDataSetChanged();
    }

    /**
     * Keeps position i when data[i].TVALUE appears in the given list: values ["B"] over rows A, B,
     * C yield ["1"]. A value that matches several rows selects each of them.
     */
    public void setSelectPosToStr(List<String> selectLists) {
        this.selectLists.clear();
        for (int i = 0; i < data.size(); i++) {
            if (selectLists.indexOf(data.get(i).TVALUE) != -1) {
                this.selectLists.add(i + "");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Bubble-sorts in place by numeric value, so "10" lands after "9", where string order would
     * put it first.
     */
    private void sort() {
        for (int i = 0; i < selectLists.size() - 1; i++) {
            for (int j = 0; j < selectLists.size() - 1 - i; j++) {
                if (Integer.valueOf(selectLists.get(j)) > Integer.valueOf(selectLists.get(j + 1))) {
                    Integer temp = Integer.valueOf(selectLists.get(j));
                    selectLists.set(j, selectLists.get(j + 1));
                    selectLists.set(j + 1, temp + "");
                }
            }
        }
    }

    /**
     * Returns the adapter's own list after sorting, so a caller's changes to it alter the
     * selection.
     */
    public List<String> getSelectPosToInt() {
        sort();
        return selectLists;
    }

    /**
     * Maps each sorted position back to its TVALUE, giving the values in row order.
     */
    public List<String> getSelectPosToStr() {
        sort();
        List<String> strings = new ArrayList<>();
        for (String index : selectLists) {
            strings.add(data.get(Integer.valueOf(index)).TVALUE);
        }
        return strings;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check, parent, false);
        return new BaseViewHolder(inflate);
    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncation: 12 dp at density
     * 1.33 gives 15.96 + 0.5 = 16.46, so 16.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.setVisibility(R.id.view, position % 2 == 0 ? View.VISIBLE : View.GONE);
        TextView tvName = (TextView) holder.getSonView(R.id.tv_name);
        ImageView ivIcon = (ImageView) holder.getSonView(R.id.iv_icon);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
        // Even rows put the name flush left and the icon 12 dp from the right; odd rows do the
        // reverse.
        layoutParams1.leftMargin = (position % 2 == 0 ? 0 : dip2px(holder.context, 12));
        tvName.setLayoutParams(layoutParams1);


        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
        layoutParams2.rightMargin = (position % 2 == 0 ? dip2px(holder.context, 12) : 0);
        ivIcon.setLayoutParams(layoutParams2);

        holder.setText(R.id.tv_name, data.get(position).TVALUE);
        holder.setImageResource(R.id.iv_icon, selectLists.indexOf(position + "") == -1 ? R.drawable.ic_circle_gray_no_choose : R.drawable.ic_circle_green_selected);
        // The lambda captures position as it was at bind time. remove receives a String here, so
        // it removes the matching element rather than an index.
        holder.setOnClickListener(R.id.rl_all, view -> {
            if (selectLists.indexOf(position + "") == -1) {
                this.selectLists.add(position + "");
            } else {
                this.selectLists.remove(position + "");
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

/*
 * Holds an ordered chain of selection rows. Each row needs the row above it to have a value before
 * it can be tapped. Selections are kept in a map from each row's TKEY to the chosen text. Setting
 * a row clears that row and every row below it, so later choices stay consistent with earlier
 * ones. Helper getters build a condition string from the rows above an index, copy the selections,
 * and find the first unfilled row.
 */
package com.android.yanghai.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yanghai.R;
import com.android.yanghai.app.BaseAdapter;
import com.android.yanghai.app.BaseViewHolder;
import com.android.yanghai.model.WorkOrderInfoBean;
import com.android.yanghai.utils.ToastMaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkOrderAdapter extends BaseAdapter<BaseViewHolder> {
    private List<WorkOrderInfoBean> data;
    /**
     * Selected text per row, keyed by TKEY. A row with no entry counts as unselected.
     */
    private Map<String, String> value;

    public WorkOrderAdapter() {
        value = new HashMap<>();
        data = new ArrayList<>();
    }

    /**
     * Replaces the rows but keeps the value map, so old selections stay for any TKEY that appears
     * again.
     */
    public void updata(List<WorkOrderInfoBean> list) {
        this.data.clear();
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    public void putValue(String s, int position) {
        // Removes the values of this row and the rows below it, which cascade from it.
        clear(position);
        // The new value is stored after the clear, so it survives the row's own removal.
        value.put(data.get(position).TKEY, s);
        notifyDataSetChanged();
    }

    /**
     * Removes the values of rows at index position and higher. Example: with four rows and
     * position 1, the values of rows 1, 2 and 3 are removed and row 0 keeps its value.
     */
    private void clear(int position) {
        for (int i = 0; i < data.size(); i++) {
            if (i >= position) {
                value.remove(data.get(i).TKEY);
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_work_order, parent, false);
        return new BaseViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        WorkOrderInfoBean workOrderInfoBean = data.get(position);
        viewHolder.setText(R.id.tv_name, formatAdjustment(workOrderInfoBean.NAME));
        if (value.get(workOrderInfoBean.TKEY) != null) {
            viewHolder.setText(R.id.tv_value, value.get(workOrderInfoBean.TKEY));
        } else {
            viewHolder.setText(R.id.tv_value, "");
        }
        viewHolder.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 is always tappable. Any other row first checks the row above it and shows
                // a prompt naming that row, with spaces stripped, if its value is empty.
                if(position != 0){
                    if(TextUtils.isEmpty(value.get(data.get(position - 1).TKEY))){
                        ToastMaster.toast("请先选择" + data.get(position - 1).NAME.replace(" ", ""));
                        return;
                    }
                }
                if (listener != null) {
                    listener.onItemClick(workOrderInfoBean, position);
                }
            }
        });
    }

    public String getHistoryValues(int position) {
        String s = value.get(data.get(position).TKEY);
        return s == null ? "" : s;
    }

    /**
     * Pads short names for alignment. A two-character name becomes first char, eight spaces,
     * second char. A three-character name has two spaces between each character. Other lengths and
     * null, which becomes "", are unchanged.
     */
    private String formatAdjustment(String v) {
        if (v == null) return "";
        if (v.length() == 2) {
            return v.substring(0, 1) + "        " + v.substring(1);
        } else if (v.length() == 3) {
            return v.substring(0, 1) + "  " + v.substring(1, 2) + "  " + v.substring(2);
        } else return v;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public WorkOrderInfoBean getPositionData(int position) {
        return data.get(position);
    }

    /**
     * Throws if there are no rows. Spaces are removed from the raw NAME.
     */
    public String getLastData() {
        return data.get(data.size() - 1).NAME.replaceAll(" ", "");
    }

    /**
     * Joins TKEY = 'value' for rows before index with " &", then drops the last character.
     * Example: keys A and B with values x and none, index 2, gives "A = 'x' &B = '' &", which
     * becomes "A = 'x' &B = '' ". Index 0 gives "".
     */
    public String getValues(int index) {
        String a = "";
        for (int i = 0; i < data.size(); i++) {
            if (i < index) {
                a += data.get(i).TKEY + " = '" + (value.get(data.get(i).TKEY) == null ? "" : value.get(data.get(i).TKEY)) + "' &";
            }
        }
        if (!TextUtils.isEmpty(a)) {
            a = a.substring(0, a.length() - 1);
        }
        return a;
    }

    /**
     * Returns a new map, so the caller's changes do not reach the adapter's selections.
     */
    public Map<String, Object> getValuesData() {
        Map<String, Object> res = new HashMap<>();
        for (String s : value.keySet()) {
            res.put(s, value.get(s));
        }
        return res;
    }

    /**
     * Returns the NAME of the first row in order with an empty or missing value, or null when
     * every row is filled.
     */
    public String getTip() {
        for (WorkOrderInfoBean workOrderInfoBean : data) {
            if (TextUtils.isEmpty(value.get(workOrderInfoBean.TKEY))) {
                return workOrderInfoBean.NAME;
            }
        }
        return null;
    }

    public int getvalueSize() {
        return value.size();
    }
}

/*
 * Holds a list of tag strings with a quantity for each tag, renders each tag for a FlowLayout as a
 * TextView reading "tag x N", and lets clicks raise and long clicks lower that quantity.
 * Quantities live in listSize, which runs parallel to the tag list by index, and 0 there means 1.
 * getSize sums the quantities, and getValuesData splits a flat list into per-tag groups of those
 * sizes. Every change goes through notifyDataChanged, so a listener must be set before any call
 * that changes data.
 */
package com.android.yanghai.widget.flowlayout;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.yanghai.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TagAdapter {

    private List<String> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    private HashSet<Integer> mCheckedPosList = new HashSet<Integer>();

    //将此数组的长度设置跟taglist的size一样
    private int[] listSize;

    public TagAdapter(String tags) {
        if (!TextUtils.isEmpty(tags)) {
            // Bracketed input is flattened: "[a][b]" becomes "[a,b]", then "a,b", then ["a","b"].
            // Empty or null input leaves both the data and listSize null, and getCount and getSize
            // then report 0.
            List<String> tList = Arrays.asList(tags.replace("][", ",").replace("[", "").replace("]", "").split(","));
            if (null != tList) {
                mTagDatas = tList;
                listSize = new int[tList.size()];
            }
        }
    }

    public TagAdapter(List<String> datas) {
        mTagDatas = datas;
        listSize = new int[datas.size()];
    }

    public TagAdapter(String[] datas) {
        this(new ArrayList<String>(Arrays.asList(datas)));
    }


    public void updata(List<String> datas) {
        mTagDatas = datas;
        listSize = new int[datas.size()];
        notifyDataChanged();
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /**
     * Adds to the existing selection without clearing it, unlike the Set overload.
     */
    public void setSelectedList(int... posList) {
        for (int pos : posList) {
            mCheckedPosList.add(pos);
        }
        notifyDataChanged();
    }

    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }

        notifyDataChanged();
    }

    public void onTagClick(View v, int i, FlowLayout parent) {

        // a count of 0 stands for 1
        int value = listSize[i];
        // A fresh 0 counts as 1, so the first click stores 2, the next 3, and the tag then shows
        // "x 2" and "x 3".
        listSize[i] = (value == 0 ? 1 : value) + 1;
        notifyDataChanged();
    }

    public void onTagLongClick(View v, int i, FlowLayout parent) {
        int value = listSize[i];
        // Both 0 and 1 mean a quantity of 1, so the quantity never drops below 1.
        if (value != 0 && value != 1) {
            listSize[i] = value - 1;
            notifyDataChanged();
        }
    }

    public int getSize() {
        int num = 0;
        if (listSize == null) {
            return 0;
        } else {
            for (int value : listSize) {
                num += value == 0 ? 1 : value;
            }
        }
        return num;
    }

    public List<String> getData() {
        return mTagDatas;
    }

    /**
     * Takes entries off the front of taglist and removes them from that list, so it needs at least
     * getSize() entries. With quantities [0, 3], the first tag gets one entry and the second tag
     * gets the next three.
     */
    public List<Map<String, Object>> getValuesData(List<String> taglist) {
        // 得到String转list<Map>
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < mTagDatas.size(); i++) {
            Map<String, Object> maplist = new HashMap<String, Object>();
            maplist.put("TVALUE", mTagDatas.get(i));
            List<String> tTSL = new ArrayList<>();

            if (listSize[i] == 0) {
                tTSL.add(taglist.get(0));
                taglist.remove(0);
            } else {
                for (int value = 0; value < listSize[i]; value++) {
                    tTSL.add(taglist.get(0));
                    taglist.remove(0);
                }
            }
            maplist.put("TSL", tTSL);
            result.add(maplist);
        }
        return result;
    }

    HashSet<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }


    public void notifyDataChanged() {
        // Requires a listener; with none set, this call fails with a NullPointerException.
        mOnDataChangedListener.onChanged();
    }

    public String getItem(int position) {
        return mTagDatas.get(position);
    }

    public View getView(FlowLayout parent, int position, String s) {
        TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tv, parent, false);

        String text = s + " x " + ((listSize[position] == 0 ? 1 : listSize[position]));

        // bold the count after the "x"
        SpannableString style = new SpannableString(text);
        // The bold span starts just after the first "x" anywhere in the text. For "tea x 3" that
        // is index 4, so " 3" is bold.
        int start = text.indexOf("x");
        int len = text.length();
        style.setSpan(new StyleSpan(Typeface.BOLD), start + 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);

        return tv;
    }


    /**
     * Returns false for every position and text.
     */
    public boolean setSelected(int position, String t) {
        return false;
    }
}

/*
 * Holds one search type entry: its type name and whether it is currently selected, both set and
 * read only through plain accessors.
 */
package com.android.yanghai.model;

/**
 * 搜索类型项：类型名、是否选中。
 */
public class SearchTypeBean {

    private String type;

    private boolean isSelect;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}

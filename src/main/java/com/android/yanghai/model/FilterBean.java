/*
 * Plain holder for one filter option with no validation: distance is stored as given, so a
 * negative value reaches callers unchanged, and isSelect starts false.
 */
package com.android.yanghai.model;

/**
 * 列表筛选项：距离（公里；负数表示特殊筛选）、显示文字、是否选中。
 */
public class FilterBean {

    private float distance;

    private String distanceText;

    private boolean isSelect;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}

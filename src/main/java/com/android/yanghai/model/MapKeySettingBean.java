/*
 * Holds a map key with its expiry text; check rewrites that expiry to the end of its day and
 * reports whether it still lies in the future.
 */
package com.android.yanghai.model;

import android.text.TextUtils;

import com.android.yanghai.utils.DateTimeUtils;

import java.util.Date;

/**
 * 地图设置
 */
public class MapKeySettingBean extends BaseEntity {

    private String MapTime = "";
    private String AppMapKey = "";

    public String getMapTime() {
        return MapTime;
    }

    public void setMapTime(String mapTime) {
        MapTime = mapTime;
    }

    public String getAppMapKey() {
        return AppMapKey;
    }

    public void setAppMapKey(String appMapKey) {
        AppMapKey = appMapKey;
    }

    public boolean check() {
        try {
            // Empty text, a value starting with "19", or one shorter than ten characters all end
            // in the catch, which substitutes a far-future time so check returns true.
            if (!TextUtils.isEmpty(MapTime) && !MapTime.startsWith("19")) {
                MapTime = MapTime.substring(0, 10) + " 23:59:59";
            } else {
                throw new NullPointerException("");
            }
        } catch (Exception e) {
            MapTime = "2099-01-01 00:00:00";
        }
        long leaveTime = DateTimeUtils.StringToDate(MapTime).getTime() - new Date().getTime();
        return leaveTime > 0;
    }
}

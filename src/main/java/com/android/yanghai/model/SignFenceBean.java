/*
 * Fence settings passed between Android components as a Parcelable: two coordinates, a distance
 * and a flag, all kept as strings with no parsing here.
 */
package com.android.yanghai.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SignFenceBean implements Parcelable {

    private String JD;//经度
    private String WD;//纬度
    private String JL;//距离
    /**
     * Defaults to "否" for new objects, but a parcel overwrites it with whatever was written, null
     * included.
     */
    private String WLWKQBS = "否";//是否需要无线围栏

    public SignFenceBean() {
    }

    /**
     * Reads in the order writeToParcel writes; both must change together or values land in the
     * wrong fields.
     */
    protected SignFenceBean(Parcel in) {
        JD = in.readString();
        WD = in.readString();
        JL = in.readString();
        WLWKQBS = in.readString();
    }

    public String getJD() {
        return JD;
    }

    public void setJD(String JD) {
        this.JD = JD;
    }

    public String getWD() {
        return WD;
    }

    public void setWD(String WD) {
        this.WD = WD;
    }

    public String getJL() {
        return JL;
    }

    public void setJL(String JL) {
        this.JL = JL;
    }

    public String getWLWKQBS() {
        return WLWKQBS;
    }

    public void setWLWKQBS(String WLWKQBS) {
        this.WLWKQBS = WLWKQBS;
    }

    public static final Creator<SignFenceBean> CREATOR = new Creator<SignFenceBean>() {
        @Override
        public SignFenceBean createFromParcel(Parcel in) {
            return new SignFenceBean(in);
        }

        @Override
        public SignFenceBean[] newArray(int size) {
            return new SignFenceBean[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JD);
        dest.writeString(WD);
        dest.writeString(JL);
        dest.writeString(WLWKQBS);
    }
}

/*
 * Carries three public strings, NAME, TKEY and ISRADIO, and implements Parcelable. CREATOR builds
 * instances through the protected Parcel constructor.
 */
package com.android.yanghai.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkOrderInfoBean implements Parcelable {

    public String NAME;

    public String TKEY;

    public String ISRADIO;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected WorkOrderInfoBean(Parcel in) {
    }

    public WorkOrderInfoBean() {
    }

    /**
     * newArray returns an array of the requested size with every slot null, for the Parcelable
     * framework to fill.
     */
    public static final Parcelable.Creator<WorkOrderInfoBean> CREATOR = new Parcelable.Creator<WorkOrderInfoBean>() {
        @Override
        public WorkOrderInfoBean createFromParcel(Parcel source) {
            return new WorkOrderInfoBean(source);
        }

        @Override
        public WorkOrderInfoBean[] newArray(int size) {
            return new WorkOrderInfoBean[size];
        }
    };
}

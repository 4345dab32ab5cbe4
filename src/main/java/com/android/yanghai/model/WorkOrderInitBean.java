/*
 * Groups one WorkOrderInfoBean, multi, with a list of WorkOrderInfoBean entries, radio, and
 * implements Parcelable. CREATOR builds instances through the protected Parcel constructor.
 */
package com.android.yanghai.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WorkOrderInitBean implements Parcelable {

    public WorkOrderInfoBean multi;
    public List<WorkOrderInfoBean> radio;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public WorkOrderInitBean() {
    }

    protected WorkOrderInitBean(Parcel in) {
    }

    /**
     * newArray allocates a typed array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<WorkOrderInitBean> CREATOR = new Parcelable.Creator<WorkOrderInitBean>() {
        @Override
        public WorkOrderInitBean createFromParcel(Parcel source) {
            return new WorkOrderInitBean(source);
        }

        @Override
        public WorkOrderInitBean[] newArray(int size) {
            return new WorkOrderInitBean[size];
        }
    };
}

/*
 * Carries one public string, TVALUE, and implements Parcelable. CREATOR builds instances through
 * the protected Parcel constructor and allocates arrays of the requested size.
 */
package com.android.yanghai.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WordOrderSelectBean implements Parcelable {

    //名称
    public String TVALUE;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected WordOrderSelectBean(Parcel in) {
    }

    public WordOrderSelectBean() {
    }

    /**
     * newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<WordOrderSelectBean> CREATOR = new Parcelable.Creator<WordOrderSelectBean>() {
        @Override
        public WordOrderSelectBean createFromParcel(Parcel source) {
            return new WordOrderSelectBean(source);
        }

        @Override
        public WordOrderSelectBean[] newArray(int size) {
            return new WordOrderSelectBean[size];
        }
    };
}

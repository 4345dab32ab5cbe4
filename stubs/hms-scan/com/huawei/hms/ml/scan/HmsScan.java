/*
 * Stand-in for Huawei HMS Scan Kit's HmsScan (not served on Maven Central): one decoded code, handed back
 * by the stand-in scanner (hmsscankit.ScanKitActivity) as a Parcelable under "SCAN_RESULT".
 */
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan implements Parcelable {
    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    /** The decoded text, exactly as the code holds it. */
    public String getOriginalValue() {
        return originalValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the text travels; Scan Kit's HmsScan also carries scan type and corner points.
        dest.writeString(originalValue);
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel source) {
            return new HmsScan(source.readString());
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}

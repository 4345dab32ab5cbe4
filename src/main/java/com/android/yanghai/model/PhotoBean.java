/*
 * Parcelable holder for one photo of a record; putMedia reads isFirst, photoType and remark from
 * it for the upload query, and notUploaded keeps it while hadUpload is false.
 */
package com.android.yanghai.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 签到记录的一张照片：本地路径、是否该记录的第一个文件（isFirst "0" 为第一个）、是否已上传、
 * 服务照片类型及其备注、是否已加水印。随记录存入本地库，随 Intent 传给照片浏览页。
 */
public class PhotoBean implements Parcelable {

    private String path;
    private String isFirst;
    /** 上传失败后已重试的次数（服务外勤上传重试两次后放弃）。 */
    private int retrySize;
    private boolean hadUpload;
    private String photoType;
    private String remark;
    private boolean isWatermark;

    public PhotoBean() {
    }

    /**
     * Only the path is set: hadUpload starts false and retrySize 0, so a new photo counts as not
     * uploaded, while isFirst, photoType and remark stay null and are sent as empty strings by
     * text.
     */
    public PhotoBean(String path) {
        this.path = path;
    }

    /**
     * Read order path, isFirst, hadUpload, photoType, remark, isWatermark, retrySize mirrors
     * writeToParcel; retrySize sits last in both although it is declared second, so a new field
     * must be added at the same place in each.
     */
    protected PhotoBean(Parcel in) {
        path = in.readString();
        isFirst = in.readString();
        hadUpload = in.readByte() != 0;
        photoType = in.readString();
        remark = in.readString();
        isWatermark = in.readByte() != 0;
        retrySize = in.readInt();
    }

    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel in) {
            return new PhotoBean(in);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(isFirst);
        // Booleans go out as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (hadUpload ? 1 : 0));
        dest.writeString(photoType);
        dest.writeString(remark);
        dest.writeByte((byte) (isWatermark ? 1 : 0));
        dest.writeInt(retrySize);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public boolean isHadUpload() {
        return hadUpload;
    }

    public boolean getHadUpload() {
        return hadUpload;
    }

    public void setHadUpload(boolean hadUpload) {
        this.hadUpload = hadUpload;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isWatermark() {
        return isWatermark;
    }

    public void setWatermark(boolean watermark) {
        isWatermark = watermark;
    }

    public int getRetrySize() {
        return retrySize;
    }

    public void setRetrySize(int retrySize) {
        this.retrySize = retrySize;
    }
}

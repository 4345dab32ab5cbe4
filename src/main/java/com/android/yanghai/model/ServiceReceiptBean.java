/*
 * Stores one service receipt in a local table, keyed by an ID that the app sets itself, and passes
 * it between Android components as a Parcelable. One object holds the server fields, the detail
 * list MxList next to its JSON form mxListStr, a local sort position, and sign-in data such as
 * location, times, photos, audio and two flags. The Parcel constructor and writeToParcel handle
 * the same fields in the same order, so any field change must be made in both at once. Apart from
 * parceling, the class only stores and returns values and computes nothing.
 */
package com.android.yanghai.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 服务回单（serverbillupload），本地按 ID 保存，sortIndex 为用户排定的顺序；签到时也记下签到信息。
 */
@Table("ServiceReceipt")
public class ServiceReceiptBean implements Parcelable {

    /** 服务单 ID */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String ID;
    /** 服务单号 */
    public String SERVERNO;
    /** 服务类别 */
    public String FWLB;
    public String SBLB;
    public String USERID;
    public String USERNAME;
    public String KHMC;
    public String LXDH;
    public String FWDZ;
    /** 服务地点经度 */
    public String FWJD;
    /** 服务地点纬度 */
    public String FWWD;
    public String XZBS;
    /** 辅助电话 */
    public String FZDH;
    /** 完工标识 */
    public String WGBS;
    public String RQ;
    public String DJLB;
    /** "是" 为明细批量上传 */
    public String MXLPBS;
    public String MXTABLENAME;
    public String SYSTEM_ID;
    /** 服务端提示 */
    public String EMessage;
    /** 拍照提示（HTML） */
    private String photoTis;
    /** 明细 */
    private List<TmsServiceReceiptInfoBean> MxList;
    /** 明细（JSON） */
    private String mxListStr;
    /**
     * BM is public and also has a getter and setter; like the other public fields here, it can be
     * written either way.
     */
    public String BM;
    /**
     * distance is stored as text, not as a number, so any arithmetic on it needs parsing first.
     */
    private String distance;
    /** 本地排序 */
    private int sortIndex;
    private String fieldworkType;
    /** 本地状态：已出发/抵达/离开/完工确认… */
    private String fieldworkDetail;
    private String fqxlb;
    private String fpassword;
    private String customerCode;
    private String deviceId;
    private String remark;
    /**
     * longitude and latitude are doubles kept apart from the string fields FWJD and FWWD; nothing
     * in this class keeps them in step.
     */
    private double longitude;
    private double latitude;
    private String signDatetime;
    private String uploadDatetime;
    private String locationDatetime;
    private String showAddress;
    private String showDatetime;
    /**
     * timeStamp is a long, separate from the text date-time fields above it.
     */
    private long timeStamp;
    /**
     * photoList and audioList may be null; a null list comes back as null after a parcel round
     * trip.
     */
    private ArrayList<PhotoBean> photoList;
    private ArrayList<AudioBean> audioList;
    /**
     * Both flags are parceled as one byte each.
     */
    private boolean isTimeout;
    private boolean isFinishUpload;

    /**
     * Leaves every field at null, 0 or false, so sortIndex starts at 0 and both lists start as
     * null.
     */
    public ServiceReceiptBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field that is added or
     * moved on only one side shifts every later read.
     */
    protected ServiceReceiptBean(Parcel in) {
        ID = in.readString();
        SERVERNO = in.readString();
        FWLB = in.readString();
        SBLB = in.readString();
        USERID = in.readString();
        USERNAME = in.readString();
        KHMC = in.readString();
        LXDH = in.readString();
        FWDZ = in.readString();
        FWJD = in.readString();
        FWWD = in.readString();
        XZBS = in.readString();
        FZDH = in.readString();
        WGBS = in.readString();
        RQ = in.readString();
        DJLB = in.readString();
        MXLPBS = in.readString();
        MXTABLENAME = in.readString();
        SYSTEM_ID = in.readString();
        EMessage = in.readString();
        photoTis = in.readString();
        // MxList is rebuilt with the detail bean's CREATOR, and a list that was null when written
        // is restored as null.
        MxList = in.createTypedArrayList(TmsServiceReceiptInfoBean.CREATOR);
        mxListStr = in.readString();
        BM = in.readString();
        distance = in.readString();
        // An int read between two strings; if its position drifts from the write side, every
        // following string is misread.
        sortIndex = in.readInt();
        fieldworkType = in.readString();
        fieldworkDetail = in.readString();
        fqxlb = in.readString();
        fpassword = in.readString();
        customerCode = in.readString();
        deviceId = in.readString();
        remark = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        signDatetime = in.readString();
        uploadDatetime = in.readString();
        locationDatetime = in.readString();
        showAddress = in.readString();
        showDatetime = in.readString();
        timeStamp = in.readLong();
        photoList = in.createTypedArrayList(PhotoBean.CREATOR);
        audioList = in.createTypedArrayList(AudioBean.CREATOR);
        // Any non-zero byte reads back as true.
        isTimeout = in.readByte() != 0;
        isFinishUpload = in.readByte() != 0;
    }

    /**
     * The framework uses this to rebuild receipts from a Parcel. newArray returns an array of the
     * given size with every slot null.
     */
    public static final Creator<ServiceReceiptBean> CREATOR = new Creator<ServiceReceiptBean>() {
        @Override
        public ServiceReceiptBean createFromParcel(Parcel in) {
            return new ServiceReceiptBean(in);
        }

        @Override
        public ServiceReceiptBean[] newArray(int size) {
            return new ServiceReceiptBean[size];
        }
    };

    /**
     * 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract that the Parcel constructor reads back.
        dest.writeString(ID);
        dest.writeString(SERVERNO);
        dest.writeString(FWLB);
        dest.writeString(SBLB);
        dest.writeString(USERID);
        dest.writeString(USERNAME);
        dest.writeString(KHMC);
        dest.writeString(LXDH);
        dest.writeString(FWDZ);
        dest.writeString(FWJD);
        dest.writeString(FWWD);
        dest.writeString(XZBS);
        dest.writeString(FZDH);
        dest.writeString(WGBS);
        dest.writeString(RQ);
        dest.writeString(DJLB);
        dest.writeString(MXLPBS);
        dest.writeString(MXTABLENAME);
        dest.writeString(SYSTEM_ID);
        dest.writeString(EMessage);
        dest.writeString(photoTis);
        // writeTypedList writes the length, or -1 for null, ahead of the items, and the reader
        // relies on this to restore MxList.
        dest.writeTypedList(MxList);
        dest.writeString(mxListStr);
        dest.writeString(BM);
        dest.writeString(distance);
        dest.writeInt(sortIndex);
        dest.writeString(fieldworkType);
        dest.writeString(fieldworkDetail);
        dest.writeString(fqxlb);
        dest.writeString(fpassword);
        dest.writeString(customerCode);
        dest.writeString(deviceId);
        dest.writeString(remark);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(signDatetime);
        dest.writeString(uploadDatetime);
        dest.writeString(locationDatetime);
        dest.writeString(showAddress);
        dest.writeString(showDatetime);
        dest.writeLong(timeStamp);
        dest.writeTypedList(photoList);
        dest.writeTypedList(audioList);
        // Writes 1 for true and 0 for false, which matches the != 0 test on read.
        dest.writeByte((byte) (isTimeout ? 1 : 0));
        dest.writeByte((byte) (isFinishUpload ? 1 : 0));
    }

    public String getID() {
        return ID;
    }

    /**
     * ID is the primary key with BY_MYSELF assignment, so the app must set it before the record is
     * saved; the ORM does not generate it.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSERVERNO() {
        return SERVERNO;
    }

    public void setSERVERNO(String SERVERNO) {
        this.SERVERNO = SERVERNO;
    }

    public String getFWLB() {
        return FWLB;
    }

    public void setFWLB(String FWLB) {
        this.FWLB = FWLB;
    }

    public String getSBLB() {
        return SBLB;
    }

    public void setSBLB(String SBLB) {
        this.SBLB = SBLB;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getKHMC() {
        return KHMC;
    }

    public void setKHMC(String KHMC) {
        this.KHMC = KHMC;
    }

    public String getLXDH() {
        return LXDH;
    }

    public void setLXDH(String LXDH) {
        this.LXDH = LXDH;
    }

    public String getFWDZ() {
        return FWDZ;
    }

    public void setFWDZ(String FWDZ) {
        this.FWDZ = FWDZ;
    }

    public String getFWJD() {
        return FWJD;
    }

    public void setFWJD(String FWJD) {
        this.FWJD = FWJD;
    }

    public String getFWWD() {
        return FWWD;
    }

    public void setFWWD(String FWWD) {
        this.FWWD = FWWD;
    }

    public String getXZBS() {
        return XZBS;
    }

    public void setXZBS(String XZBS) {
        this.XZBS = XZBS;
    }

    public String getFZDH() {
        return FZDH;
    }

    public void setFZDH(String FZDH) {
        this.FZDH = FZDH;
    }

    public String getWGBS() {
        return WGBS;
    }

    public void setWGBS(String WGBS) {
        this.WGBS = WGBS;
    }

    public String getRQ() {
        return RQ;
    }

    public void setRQ(String RQ) {
        this.RQ = RQ;
    }

    public String getDJLB() {
        return DJLB;
    }

    public void setDJLB(String DJLB) {
        this.DJLB = DJLB;
    }

    public String getMXLPBS() {
        return MXLPBS;
    }

    public void setMXLPBS(String MXLPBS) {
        this.MXLPBS = MXLPBS;
    }

    public String getMXTABLENAME() {
        return MXTABLENAME;
    }

    public void setMXTABLENAME(String MXTABLENAME) {
        this.MXTABLENAME = MXTABLENAME;
    }

    public String getSYSTEM_ID() {
        return SYSTEM_ID;
    }

    public void setSYSTEM_ID(String SYSTEM_ID) {
        this.SYSTEM_ID = SYSTEM_ID;
    }

    public String getEMessage() {
        return EMessage;
    }

    public void setEMessage(String EMessage) {
        this.EMessage = EMessage;
    }

    public String getPhotoTis() {
        return photoTis;
    }

    public void setPhotoTis(String photoTis) {
        this.photoTis = photoTis;
    }

    /**
     * Returns the list itself, not a copy, so edits through it change this record. It is separate
     * from mxListStr, and changing one does not update the other.
     */
    public List<TmsServiceReceiptInfoBean> getMxList() {
        return MxList;
    }

    /**
     * Stores the caller's list as given, without copying it.
     */
    public void setMxList(List<TmsServiceReceiptInfoBean> MxList) {
        this.MxList = MxList;
    }

    public String getMxListStr() {
        return mxListStr;
    }

    /**
     * Only replaces the JSON text; MxList is left as it was.
     */
    public void setMxListStr(String mxListStr) {
        this.mxListStr = mxListStr;
    }

    public String getBM() {
        return BM;
    }

    public void setBM(String BM) {
        this.BM = BM;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * 0 unless it was set; nothing here checks its range or whether another record has the same
     * value.
     */
    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getFieldworkType() {
        return fieldworkType;
    }

    public void setFieldworkType(String fieldworkType) {
        this.fieldworkType = fieldworkType;
    }

    public String getFieldworkDetail() {
        return fieldworkDetail;
    }

    public void setFieldworkDetail(String fieldworkDetail) {
        this.fieldworkDetail = fieldworkDetail;
    }

    public String getFqxlb() {
        return fqxlb;
    }

    public void setFqxlb(String fqxlb) {
        this.fqxlb = fqxlb;
    }

    public String getFpassword() {
        return fpassword;
    }

    public void setFpassword(String fpassword) {
        this.fpassword = fpassword;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getSignDatetime() {
        return signDatetime;
    }

    public void setSignDatetime(String signDatetime) {
        this.signDatetime = signDatetime;
    }

    public String getUploadDatetime() {
        return uploadDatetime;
    }

    public void setUploadDatetime(String uploadDatetime) {
        this.uploadDatetime = uploadDatetime;
    }

    public String getLocationDatetime() {
        return locationDatetime;
    }

    public void setLocationDatetime(String locationDatetime) {
        this.locationDatetime = locationDatetime;
    }

    public String getShowAddress() {
        return showAddress;
    }

    public void setShowAddress(String showAddress) {
        this.showAddress = showAddress;
    }

    public String getShowDatetime() {
        return showDatetime;
    }

    public void setShowDatetime(String showDatetime) {
        this.showDatetime = showDatetime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Returns the stored list or null, not a copy.
     */
    public ArrayList<PhotoBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(ArrayList<PhotoBean> photoList) {
        this.photoList = photoList;
    }

    public ArrayList<AudioBean> getAudioList() {
        return audioList;
    }

    public void setAudioList(ArrayList<AudioBean> audioList) {
        this.audioList = audioList;
    }

    public boolean isTimeout() {
        return isTimeout;
    }

    public void setTimeout(boolean isTimeout) {
        this.isTimeout = isTimeout;
    }

    public boolean isFinishUpload() {
        return isFinishUpload;
    }

    /**
     * isTimeout and isFinishUpload change only through these setters or a parcel; no other method
     * in this class sets them.
     */
    public void setFinishUpload(boolean isFinishUpload) {
        this.isFinishUpload = isFinishUpload;
    }
}

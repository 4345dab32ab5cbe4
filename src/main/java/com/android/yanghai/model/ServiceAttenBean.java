/*
 * Stores one service sign-in record in a local table keyed by an auto-incremented id, and carries
 * it between Android components as a Parcelable. The Parcel constructor and writeToParcel walk the
 * same fields in the same order, so the two must always change together. For upload,
 * getNotUploadPhotoList and getNotUploadAudioList pick out the files still pending. For each such
 * file, getParams builds the ordered text parameters from the record's fields plus that file's
 * md5, and getPartParams builds the matching file part. The helpers text, notUploaded, putMedia
 * and putFile are shared with AttendanceBean through static imports, so a change there also
 * changes what this class sends.
 */
package com.android.yanghai.model;

import static com.android.yanghai.model.AttendanceBean.notUploaded;
import static com.android.yanghai.model.AttendanceBean.putFile;
import static com.android.yanghai.model.AttendanceBean.putMedia;
import static com.android.yanghai.model.AttendanceBean.text;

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
 * 服务外勤签到记录：本地保存，由签到页或服务逐个文件上传。
 */
@Table("ServiceAtten")
public class ServiceAttenBean implements Parcelable {

    /** 本地编号 */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    /**
     * USERID through fsfsdtxdz are exactly the fields getParams sends, each keyed by its own name
     * and in this declaration order. USERID to BM are public and also have setters, so direct
     * writes and setter calls reach the same value.
     */
    public String USERID;
    public String USERNAME;
    /** 服务单号 */
    public String SERVERNO;
    public String KHMC;
    public String LXDH;
    /** 服务地址 */
    public String FWDZ;
    public String FWJD;
    public String FWWD;
    /** 服务类别 */
    public String FWLB;
    public String RQ;
    public String XZBS;
    public String BM;
    private String BSSID;
    /** 服务单 ID */
    private String serviceId;
    private String customerCode;
    private String deviceId;
    private String distance;
    private String fieldworkType;
    /** 签到类型 */
    private String fieldworkDetail;
    private String fqxlb;
    private String fpassword;
    private String remark;
    /**
     * longitude and latitude are doubles kept apart from the text fields FWJD and FWWD; nothing in
     * this class keeps the two pairs in step.
     */
    private double longitude;
    private double latitude;
    private String signDatetime;
    private String uploadDatetime;
    private String locationDatetime;
    private String showAddress;
    private String showDatetime;
    /**
     * timeStamp is a long, separate from the text date-time fields above; getParams sends both
     * kinds.
     */
    private long timeStamp;
    /** 服务单明细（JSON） */
    private String mxListStr;
    private int fsfsdtxdz;
    /**
     * photoList and audioList may be null, and a null list stays null after a parcel round trip.
     * getParams never reads them; only the not-uploaded getters and the parcel code do.
     */
    private ArrayList<PhotoBean> photoList;
    private ArrayList<AudioBean> audioList;
    /**
     * errorTips, isTimeout, isFinishUpload and url, like id, are left out of getParams, so they
     * reach other code only through the parcel, the accessors or the local table.
     */
    private String errorTips;
    private boolean isTimeout;
    private boolean isFinishUpload;
    private String url;

    /**
     * Leaves every field at null, 0 or false, so both lists are null until they are set.
     */
    public ServiceAttenBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If a field is added,
     * removed or moved on only one side, every later read is shifted, which gives wrong values or
     * a failed read.
     */
    protected ServiceAttenBean(Parcel in) {
        id = in.readLong();
        USERID = in.readString();
        USERNAME = in.readString();
        SERVERNO = in.readString();
        KHMC = in.readString();
        LXDH = in.readString();
        FWDZ = in.readString();
        FWJD = in.readString();
        FWWD = in.readString();
        FWLB = in.readString();
        RQ = in.readString();
        XZBS = in.readString();
        BM = in.readString();
        BSSID = in.readString();
        serviceId = in.readString();
        customerCode = in.readString();
        deviceId = in.readString();
        distance = in.readString();
        fieldworkType = in.readString();
        fieldworkDetail = in.readString();
        fqxlb = in.readString();
        fpassword = in.readString();
        remark = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        signDatetime = in.readString();
        uploadDatetime = in.readString();
        locationDatetime = in.readString();
        showAddress = in.readString();
        showDatetime = in.readString();
        timeStamp = in.readLong();
        mxListStr = in.readString();
        fsfsdtxdz = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given null, so a record
        // without photos keeps a null photoList instead of an empty one.
        photoList = in.createTypedArrayList(PhotoBean.CREATOR);
        audioList = in.createTypedArrayList(AudioBean.CREATOR);
        errorTips = in.readString();
        // Booleans travel as one byte, and any non-zero byte reads back as true.
        isTimeout = in.readByte() != 0;
        isFinishUpload = in.readByte() != 0;
        url = in.readString();
    }

    /**
     * The framework uses this to rebuild records from a Parcel. newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Creator<ServiceAttenBean> CREATOR = new Creator<ServiceAttenBean>() {
        @Override
        public ServiceAttenBean createFromParcel(Parcel in) {
            return new ServiceAttenBean(in);
        }

        @Override
        public ServiceAttenBean[] newArray(int size) {
            return new ServiceAttenBean[size];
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
        // This write order is the contract that the Parcel constructor reads back; keep the two
        // lists identical.
        dest.writeLong(id);
        dest.writeString(USERID);
        dest.writeString(USERNAME);
        dest.writeString(SERVERNO);
        dest.writeString(KHMC);
        dest.writeString(LXDH);
        dest.writeString(FWDZ);
        dest.writeString(FWJD);
        dest.writeString(FWWD);
        dest.writeString(FWLB);
        dest.writeString(RQ);
        dest.writeString(XZBS);
        dest.writeString(BM);
        dest.writeString(BSSID);
        dest.writeString(serviceId);
        dest.writeString(customerCode);
        dest.writeString(deviceId);
        dest.writeString(distance);
        dest.writeString(fieldworkType);
        dest.writeString(fieldworkDetail);
        dest.writeString(fqxlb);
        dest.writeString(fpassword);
        dest.writeString(remark);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(signDatetime);
        dest.writeString(uploadDatetime);
        dest.writeString(locationDatetime);
        dest.writeString(showAddress);
        dest.writeString(showDatetime);
        dest.writeLong(timeStamp);
        dest.writeString(mxListStr);
        dest.writeInt(fsfsdtxdz);
        // writeTypedList writes the list length first, or -1 for a null list, so the reading side
        // can restore null, empty and filled lists alike.
        dest.writeTypedList(photoList);
        dest.writeTypedList(audioList);
        dest.writeString(errorTips);
        // Writes 1 for true and 0 for false, which matches the != 0 test in the Parcel
        // constructor.
        dest.writeByte((byte) (isTimeout ? 1 : 0));
        dest.writeByte((byte) (isFinishUpload ? 1 : 0));
        dest.writeString(url);
    }

    /**
     * The key is AUTO_INCREMENT, so the database assigns it on insert rather than callers.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getSERVERNO() {
        return SERVERNO;
    }

    public void setSERVERNO(String SERVERNO) {
        this.SERVERNO = SERVERNO;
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

    public String getFWLB() {
        return FWLB;
    }

    public void setFWLB(String FWLB) {
        this.FWLB = FWLB;
    }

    public String getRQ() {
        return RQ;
    }

    public void setRQ(String RQ) {
        this.RQ = RQ;
    }

    public String getXZBS() {
        return XZBS;
    }

    public void setXZBS(String XZBS) {
        this.XZBS = XZBS;
    }

    public String getBM() {
        return BM;
    }

    public void setBM(String BM) {
        this.BM = BM;
    }

    public String getBSSID() {
        return BSSID;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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

    public String getMxListStr() {
        return mxListStr;
    }

    public void setMxListStr(String mxListStr) {
        this.mxListStr = mxListStr;
    }

    public int getFsfsdtxdz() {
        return fsfsdtxdz;
    }

    public void setFsfsdtxdz(int fsfsdtxdz) {
        this.fsfsdtxdz = fsfsdtxdz;
    }

    /**
     * Returns the stored list itself, possibly null, not a copy. getNotUploadPhotoList reads this
     * same field.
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

    public String getErrorTips() {
        return errorTips;
    }

    public void setErrorTips(String errorTips) {
        this.errorTips = errorTips;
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

    public void setFinishUpload(boolean isFinishUpload) {
        this.isFinishUpload = isFinishUpload;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 未上传的照片（photoList 中 hadUpload 为 false 的项）；没有照片时为空列表。
     */
    public List<PhotoBean> getNotUploadPhotoList() {
        // Passes the field itself, which may be null, together with the PhotoBean getter as the
        // upload-done test. Null and empty handling is left to notUploaded.
        return notUploaded(photoList, PhotoBean::isHadUpload);
    }

    /**
     * 未上传的录音（audioList 中 hadUpload 为 false 的项）；没有录音时为空列表。
     */
    public List<AudioBean> getNotUploadAudioList() {
        // Same filtering as for photos, applied to audioList with the AudioBean getter.
        return notUploaded(audioList, AudioBean::isHadUpload);
    }

    /**
     * 签到上传（upload_android.aspx）的查询参数：本记录的各字段，加上本次文件的 md5、
     * isFirst（"0" 为该记录的第一个文件）以及照片的类型与备注。一次请求带一个文件。
     */
    public Map<String, String> getParams(Object media, String md5) {
        // LinkedHashMap keeps insertion order, so the parameters come out as record fields first
        // and the per-file entries last. For example, USERID is always the first key.
        Map<String, String> map = new LinkedHashMap<>();
        // Every value goes through text, so each parameter is sent as a String. The same helper
        // also takes the double, long and int fields further down.
        map.put("USERID", text(USERID));
        map.put("USERNAME", text(USERNAME));
        map.put("SERVERNO", text(SERVERNO));
        map.put("KHMC", text(KHMC));
        map.put("LXDH", text(LXDH));
        map.put("FWDZ", text(FWDZ));
        map.put("FWJD", text(FWJD));
        map.put("FWWD", text(FWWD));
        map.put("FWLB", text(FWLB));
        map.put("RQ", text(RQ));
        map.put("XZBS", text(XZBS));
        map.put("BM", text(BM));
        map.put("BSSID", text(BSSID));
        map.put("serviceId", text(serviceId));
        map.put("customerCode", text(customerCode));
        map.put("deviceId", text(deviceId));
        map.put("distance", text(distance));
        map.put("fieldworkType", text(fieldworkType));
        map.put("fieldworkDetail", text(fieldworkDetail));
        map.put("fqxlb", text(fqxlb));
        map.put("fpassword", text(fpassword));
        map.put("remark", text(remark));
        // The two doubles are turned into text by the same helper and are not rounded here.
        map.put("longitude", text(longitude));
        map.put("latitude", text(latitude));
        map.put("signDatetime", text(signDatetime));
        map.put("uploadDatetime", text(uploadDatetime));
        map.put("locationDatetime", text(locationDatetime));
        map.put("showAddress", text(showAddress));
        map.put("showDatetime", text(showDatetime));
        map.put("timeStamp", text(timeStamp));
        map.put("mxListStr", text(mxListStr));
        map.put("fsfsdtxdz", text(fsfsdtxdz));
        // putMedia fills the same map in place with the entries for this one file, after all
        // record fields. Because of that, a call with a different media and md5 gives the same
        // record part but a different tail.
        putMedia(map, media, md5);
        return map;
    }

    /**
     * 签到上传的文件部分：一个文件（照片按 image/jpeg，录音按 audio/*），部件名 File；没有文件时为空。
     */
    public Map<String, RequestBody> getPartParams(Object media, File file) {
        // Built insertion-ordered like getParams. putFile writes into this map in place, and the
        // map is then returned as it is.
        Map<String, RequestBody> map = new LinkedHashMap<>();
        putFile(map, media, file);
        return map;
    }
}

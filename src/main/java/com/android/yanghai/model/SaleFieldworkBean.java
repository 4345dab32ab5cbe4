/*
 * One class serves both nearby customer records and local visit sign-ins; inherited customer
 * fields such as ID, KHBM, DDJD, DDWD and WL are read directly. It builds upload parameters with
 * the same static helpers as AttendanceBean, so isFirst, md5 and file parts are encoded
 * identically. It also checks whether a position lies within a radius of the customer's
 * coordinates: getNearestFence and isAtTheFence both use radius() for the same WL fallback.
 * Pending photos and audio clips are found through notUploaded, which hands back the objects held
 * in photoList and audioList.
 */
package com.android.yanghai.model;

import static com.android.yanghai.model.AttendanceBean.notUploaded;
import static com.android.yanghai.model.AttendanceBean.putFile;
import static com.android.yanghai.model.AttendanceBean.putMedia;
import static com.android.yanghai.model.AttendanceBean.text;

import android.location.Location;
import android.text.TextUtils;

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
 * 销售外勤：附近客户档案（服务端 xswqkhda，isNewCustomer 为 false；客户字段与主键 ID 继承自 CustomerBean）与本地拜访签到记录
 * 同表，以 ID 为主键（本地拜访记录取当时的毫秒数）。
 * 拜访记录由签到页或 SaleFieldworkSignService 逐个文件上传。
 */
@Table("SaleFieldwork")
public class SaleFieldworkBean extends CustomerBean {

    /** 签到/签退 */
    public String SBLB;
    public String FieldworkDetail;
    public String USERID;
    public String FWLB;
    public String SERVERNO;
    public String LASTID;
    public String BM;
    private String BSSID;
    /**
     * Boxed Long, so it can be null; getParams then sends "" rather than a number.
     */
    private Long customerId;
    private String deviceId;
    private String remark;
    private String fieldworkType;
    private String signDatetime;
    private String uploadDatetime;
    private String locationDatetime;
    /** 异常上报 */
    private boolean isYcsb;
    private int state;
    private String showAddress;
    private String showDatetime;
    private long timeStamp;
    /** 无客户档案（只填备注）的拜访 */
    private boolean isNewCustomer;
    private boolean isFaceDetected;
    private String fqxlb;
    private String fpassword;
    private String fqkhbm;
    private String debugInfo;
    private double longitude;
    private double latitude;
    private int fsfsdtxdz;
    /** 与当前位置的距离（显示用） */
    private String distance;
    /**
     * Either list may be null; getNotUploadPhotoList and getNotUploadAudioList then return empty
     * lists.
     */
    private ArrayList<PhotoBean> photoList;
    private ArrayList<AudioBean> audioList;
    private String errorTips;
    private boolean isTimeout;
    private boolean isFinishUpload;
    private String url;

    public SaleFieldworkBean() {
    }

    public String getSBLB() {
        return SBLB;
    }

    public void setSBLB(String SBLB) {
        this.SBLB = SBLB;
    }

    public String getFieldworkDetail() {
        return FieldworkDetail;
    }

    public void setFieldworkDetail(String FieldworkDetail) {
        this.FieldworkDetail = FieldworkDetail;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getFWLB() {
        return FWLB;
    }

    public void setFWLB(String FWLB) {
        this.FWLB = FWLB;
    }

    public String getSERVERNO() {
        return SERVERNO;
    }

    public void setSERVERNO(String SERVERNO) {
        this.SERVERNO = SERVERNO;
    }

    public String getLASTID() {
        return LASTID;
    }

    public void setLASTID(String LASTID) {
        this.LASTID = LASTID;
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

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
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

    public String getFieldworkType() {
        return fieldworkType;
    }

    public void setFieldworkType(String fieldworkType) {
        this.fieldworkType = fieldworkType;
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

    public boolean isYcsb() {
        return isYcsb;
    }

    public void setYcsb(boolean isYcsb) {
        this.isYcsb = isYcsb;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    public boolean isNewCustomer() {
        return isNewCustomer;
    }

    public void setNewCustomer(boolean isNewCustomer) {
        this.isNewCustomer = isNewCustomer;
    }

    public boolean isFaceDetected() {
        return isFaceDetected;
    }

    public void setIsFaceDetected(boolean isFaceDetected) {
        this.isFaceDetected = isFaceDetected;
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

    public String getFqkhbm() {
        return fqkhbm;
    }

    public void setFqkhbm(String fqkhbm) {
        this.fqkhbm = fqkhbm;
    }

    public String getDebugInfo() {
        return debugInfo;
    }

    public void setDebugInfo(String debugInfo) {
        this.debugInfo = debugInfo;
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

    public int getFsfsdtxdz() {
        return fsfsdtxdz;
    }

    public void setFsfsdtxdz(int fsfsdtxdz) {
        this.fsfsdtxdz = fsfsdtxdz;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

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

    public boolean getTimeout() {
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
        // Keeps photos whose isHadUpload is false; the result is a new list of the same PhotoBean
        // objects, so setting hadUpload on one also changes photoList.
        return notUploaded(photoList, PhotoBean::isHadUpload);
    }

    /**
     * 未上传的录音（audioList 中 hadUpload 为 false 的项）；没有录音时为空列表。
     */
    public List<AudioBean> getNotUploadAudioList() {
        // Same filter for audio: AudioBean::isHadUpload decides, and null items are dropped.
        return notUploaded(audioList, AudioBean::isHadUpload);
    }

    /**
     * 客户位置构成的围栏：经度 DDJD、纬度 DDWD、半径 WL（米，空或不是数字时 1000）；客户没有坐标时为 null。
     */
    public SignFenceBean getNearestFence(double latitude, double longitude) {
        // TextUtils.isEmpty is true for null or "", so a customer missing either coordinate yields
        // no fence.
        if (TextUtils.isEmpty(DDJD) || TextUtils.isEmpty(DDWD)) {
            return null;
        }
        // The coordinate strings are copied unparsed; only isAtTheFence parses them, so a fence
        // can carry text that is not a number.
        SignFenceBean fence = new SignFenceBean();
        fence.setJD(DDJD);
        fence.setWD(DDWD);
        // JL holds the radius as the text of a double: WL "500" gives "500.0", and a missing or
        // unreadable WL gives "1000.0".
        fence.setJL(String.valueOf(radius()));
        return fence;
    }

    /**
     * 当前位置是否在客户围栏内；客户没有坐标（或坐标不可读）时不限制，返回 true。
     */
    public boolean isAtTheFence(double latitude, double longitude) {
        // No coordinates means no restriction, so sign-in is allowed anywhere.
        if (getNearestFence(latitude, longitude) == null) {
            return true;
        }
        try {
            // distanceBetween writes its result into this array; one slot is enough for the
            // distance alone.
            float[] result = new float[1];
            // DDWD is passed as the latitude and DDJD as the longitude; result[0] receives the
            // distance in meters.
            Location.distanceBetween(latitude, longitude, Double.parseDouble(DDWD), Double.parseDouble(DDJD), result);
            // Inclusive: with WL "200", a distance of 200.0 m counts as inside and 200.4 m as
            // outside.
            return result[0] <= radius();
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Radius in meters from WL; catching Exception covers both a null WL (parseDouble throws
     * NullPointerException) and text such as "" or "1km" (NumberFormatException), each falling
     * back to 1000.
     */
    private double radius() {
        try {
            return Double.parseDouble(WL);
        } catch (Exception e) {
            return 1000;
        }
    }

    /**
     * 签到上传（upload_android.aspx）的查询参数：本记录的各字段，加上本次文件的 md5、
     * isFirst（"0" 为该记录的第一个文件）以及照片的类型与备注。一次请求带一个文件。
     */
    public Map<String, String> getParams(Object media, String md5) {
        // Key order follows insertion, and every key is present because text sends null as "":
        // customerId null gives "", isYcsb false gives "false", state 0 gives "0".
        Map<String, String> map = new LinkedHashMap<>();
        // ID and the customer keys through QTZT come from inherited fields.
        map.put("ID", text(ID));
        map.put("KHBM", text(KHBM));
        map.put("KHMC", text(KHMC));
        map.put("GH", text(GH));
        map.put("DJLB", text(DJLB));
        map.put("QDZT", text(QDZT));
        map.put("QTZT", text(QTZT));
        map.put("SBLB", text(SBLB));
        map.put("FieldworkDetail", text(FieldworkDetail));
        map.put("USERID", text(USERID));
        map.put("FWLB", text(FWLB));
        map.put("SERVERNO", text(SERVERNO));
        map.put("LASTID", text(LASTID));
        map.put("BM", text(BM));
        map.put("BSSID", text(BSSID));
        map.put("customerId", text(customerId));
        map.put("deviceId", text(deviceId));
        map.put("remark", text(remark));
        map.put("fieldworkType", text(fieldworkType));
        map.put("signDatetime", text(signDatetime));
        map.put("uploadDatetime", text(uploadDatetime));
        map.put("locationDatetime", text(locationDatetime));
        map.put("isYcsb", text(isYcsb));
        map.put("state", text(state));
        map.put("showAddress", text(showAddress));
        map.put("showDatetime", text(showDatetime));
        map.put("timeStamp", text(timeStamp));
        map.put("isNewCustomer", text(isNewCustomer));
        map.put("isFaceDetected", text(isFaceDetected));
        map.put("fqxlb", text(fqxlb));
        map.put("fpassword", text(fpassword));
        map.put("fqkhbm", text(fqkhbm));
        map.put("debugInfo", text(debugInfo));
        map.put("longitude", text(longitude));
        map.put("latitude", text(latitude));
        map.put("fsfsdtxdz", text(fsfsdtxdz));
        // The per-file keys from putMedia come last, ending with md5.
        putMedia(map, media, md5);
        return map;
    }

    /**
     * 签到上传的文件部分：一个文件（照片按 image/jpeg，录音按 audio/*），部件名 File；没有文件时为空。
     */
    public Map<String, RequestBody> getPartParams(Object media, File file) {
        // Unlike AttendanceBean.getPartParams, a null file yields an empty map here, with no
        // fallback text parts.
        Map<String, RequestBody> map = new LinkedHashMap<>();
        putFile(map, media, file);
        return map;
    }
}

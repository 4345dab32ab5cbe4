/*
 * Holds one attendance sign-in as a LiteOrm row and as a Parcelable, and turns its fields into
 * request parameters for uploading one file at a time. getPartParams falls back to
 * getNewPartParams when there is no file, and getNewPartParams reuses getParams(null, null) for
 * its text parts, so every builder formats fields the same way. The static helpers notUploaded,
 * putMedia, putFile and text are package-visible and are also imported by SaleFieldworkBean, so
 * both records encode md5, isFirst and file parts identically.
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
 * 考勤签到记录：本地保存，由 AttendanceSignService 逐个文件上传；isFinishUpload 为 true 表示照片全部上传，
 * isTimeout 为 true 表示上传失败（errorTips 为原因）。布尔列以 "true"/"false" 存取。
 */
@Table("Attendance")
public class AttendanceBean implements Parcelable {

    /** 本地编号 */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    private String userId;
    private String deviceId;
    private double longitude;
    private double latitude;
    /** 考勤类型编码 */
    private String uploadType;
    /** 考勤类型名称 */
    private String uploadTypeName;
    private String orderNumber;
    /** 是否需要拍照（"否" 为不需要） */
    private String fsfpz;
    private String remark;
    private String fieldworkType;
    private String fieldworkDetail;
    private String serviceType;
    private String signDatetime;
    private String uploadDatetime;
    private String locationDatetime;
    private String customerCode;
    /**
     * Null until set; a null list goes through a parcel as null, and notUploaded treats it as
     * empty.
     */
    private ArrayList<PhotoBean> photoList;
    private String showAddress;
    private String showDatetime;
    private long timeStamp;
    private boolean isFaceDetected;
    /** 异常上报 */
    private boolean ycbs;
    /** 人脸异常 */
    private boolean rlycbs;
    /** 人脸检测超时 */
    private boolean rljccs;
    /** 部门 */
    public String BM;
    /** 1 为手动选择的地址 */
    private int fsfsdtxdz;
    private String fqxlb;
    private String fpassword;
    private String BSSID;
    /** 离线标识 */
    private String lxbs;
    /** 验证标识 */
    private String yzbs;
    /** 人脸考勤 */
    private boolean isFace;
    private String faceID;
    private String errorTips;
    private boolean isTimeout;
    private boolean isFinishUpload;
    private String url;

    public AttendanceBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with no tags; a field added to
     * one method but not at the same position in the other shifts every later value, e.g. a string
     * read where a double was written.
     */
    protected AttendanceBean(Parcel in) {
        id = in.readLong();
        userId = in.readString();
        deviceId = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        uploadType = in.readString();
        uploadTypeName = in.readString();
        orderNumber = in.readString();
        fsfpz = in.readString();
        remark = in.readString();
        fieldworkType = in.readString();
        fieldworkDetail = in.readString();
        serviceType = in.readString();
        signDatetime = in.readString();
        uploadDatetime = in.readString();
        locationDatetime = in.readString();
        customerCode = in.readString();
        photoList = in.createTypedArrayList(PhotoBean.CREATOR);
        showAddress = in.readString();
        showDatetime = in.readString();
        timeStamp = in.readLong();
        // Booleans travel as one byte each: any nonzero byte reads as true, and writeToParcel only
        // writes 1 or 0.
        isFaceDetected = in.readByte() != 0;
        ycbs = in.readByte() != 0;
        rlycbs = in.readByte() != 0;
        rljccs = in.readByte() != 0;
        BM = in.readString();
        fsfsdtxdz = in.readInt();
        fqxlb = in.readString();
        fpassword = in.readString();
        BSSID = in.readString();
        lxbs = in.readString();
        yzbs = in.readString();
        isFace = in.readByte() != 0;
        faceID = in.readString();
        errorTips = in.readString();
        isTimeout = in.readByte() != 0;
        isFinishUpload = in.readByte() != 0;
        url = in.readString();
    }

    /**
     * The Parcelable contract needs this public static CREATOR; Android uses it to rebuild
     * AttendanceBean objects, and arrays of them, from a parcel.
     */
    public static final Creator<AttendanceBean> CREATOR = new Creator<AttendanceBean>() {
        @Override
        public AttendanceBean createFromParcel(Parcel in) {
            return new AttendanceBean(in);
        }

        @Override
        public AttendanceBean[] newArray(int size) {
            return new AttendanceBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read contract for the Parcel constructor; photoList is written
        // element by element through PhotoBean.writeToParcel.
        dest.writeLong(id);
        dest.writeString(userId);
        dest.writeString(deviceId);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(uploadType);
        dest.writeString(uploadTypeName);
        dest.writeString(orderNumber);
        dest.writeString(fsfpz);
        dest.writeString(remark);
        dest.writeString(fieldworkType);
        dest.writeString(fieldworkDetail);
        dest.writeString(serviceType);
        dest.writeString(signDatetime);
        dest.writeString(uploadDatetime);
        dest.writeString(locationDatetime);
        dest.writeString(customerCode);
        dest.writeTypedList(photoList);
        dest.writeString(showAddress);
        dest.writeString(showDatetime);
        dest.writeLong(timeStamp);
        dest.writeByte((byte) (isFaceDetected ? 1 : 0));
        dest.writeByte((byte) (ycbs ? 1 : 0));
        dest.writeByte((byte) (rlycbs ? 1 : 0));
        dest.writeByte((byte) (rljccs ? 1 : 0));
        dest.writeString(BM);
        dest.writeInt(fsfsdtxdz);
        dest.writeString(fqxlb);
        dest.writeString(fpassword);
        dest.writeString(BSSID);
        dest.writeString(lxbs);
        dest.writeString(yzbs);
        dest.writeByte((byte) (isFace ? 1 : 0));
        dest.writeString(faceID);
        dest.writeString(errorTips);
        dest.writeByte((byte) (isTimeout ? 1 : 0));
        dest.writeByte((byte) (isFinishUpload ? 1 : 0));
        dest.writeString(url);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public String getUploadTypeName() {
        return uploadTypeName;
    }

    public void setUploadTypeName(String uploadTypeName) {
        this.uploadTypeName = uploadTypeName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getFsfpz() {
        return fsfpz;
    }

    public void setFsfpz(String fsfpz) {
        this.fsfpz = fsfpz;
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

    public String getFieldworkDetail() {
        return fieldworkDetail;
    }

    public void setFieldworkDetail(String fieldworkDetail) {
        this.fieldworkDetail = fieldworkDetail;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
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

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public ArrayList<PhotoBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(ArrayList<PhotoBean> photoList) {
        this.photoList = photoList;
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

    public boolean isFaceDetected() {
        return isFaceDetected;
    }

    public void setIsFaceDetected(boolean isFaceDetected) {
        this.isFaceDetected = isFaceDetected;
    }

    public boolean isYcbs() {
        return ycbs;
    }

    public void setYcbs(boolean ycbs) {
        this.ycbs = ycbs;
    }

    public boolean isRlycbs() {
        return rlycbs;
    }

    public void setRlycbs(boolean rlycbs) {
        this.rlycbs = rlycbs;
    }

    public boolean isRljccs() {
        return rljccs;
    }

    public void setRljccs(boolean rljccs) {
        this.rljccs = rljccs;
    }

    public String getBM() {
        return BM;
    }

    public void setBM(String BM) {
        this.BM = BM;
    }

    public int getFsfsdtxdz() {
        return fsfsdtxdz;
    }

    public void setFsfsdtxdz(int fsfsdtxdz) {
        this.fsfsdtxdz = fsfsdtxdz;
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

    public String getBSSID() {
        return BSSID;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public String getLxbs() {
        return lxbs;
    }

    public void setLxbs(String lxbs) {
        this.lxbs = lxbs;
    }

    public String getYzbs() {
        return yzbs;
    }

    public void setYzbs(String yzbs) {
        this.yzbs = yzbs;
    }

    public boolean isFace() {
        return isFace;
    }

    public void setFace(boolean isFace) {
        this.isFace = isFace;
    }

    public String getFaceID() {
        return faceID;
    }

    public void setFaceID(String faceID) {
        this.faceID = faceID;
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
        // Passes PhotoBean::isHadUpload as the uploaded test, so items with hadUpload false are
        // kept; the returned list is new, but its PhotoBean objects are the ones inside photoList,
        // so setting hadUpload on one updates the record.
        return notUploaded(photoList, PhotoBean::isHadUpload);
    }

    /**
     * 签到上传（upload_android.aspx）的查询参数：本记录的各字段，加上本次文件的 md5、
     * isFirst（"0" 为该记录的第一个文件）以及照片的类型与备注。一次请求带一个文件。
     */
    public Map<String, String> getParams(Object media, String md5) {
        // LinkedHashMap keeps insertion order, so keys come out in the order put below. Every key
        // is present even when its field is null, because text turns null into "" and other values
        // into String.valueOf: longitude 113.25 gives "113.25", ycbs false gives "false", an unset
        // timeStamp gives "0".
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", text(userId));
        map.put("deviceId", text(deviceId));
        map.put("longitude", text(longitude));
        map.put("latitude", text(latitude));
        map.put("uploadType", text(uploadType));
        map.put("uploadTypeName", text(uploadTypeName));
        map.put("orderNumber", text(orderNumber));
        map.put("fsfpz", text(fsfpz));
        map.put("remark", text(remark));
        map.put("fieldworkType", text(fieldworkType));
        map.put("fieldworkDetail", text(fieldworkDetail));
        map.put("serviceType", text(serviceType));
        map.put("signDatetime", text(signDatetime));
        map.put("uploadDatetime", text(uploadDatetime));
        map.put("locationDatetime", text(locationDatetime));
        map.put("customerCode", text(customerCode));
        map.put("showAddress", text(showAddress));
        map.put("showDatetime", text(showDatetime));
        map.put("timeStamp", text(timeStamp));
        map.put("isFaceDetected", text(isFaceDetected));
        map.put("ycbs", text(ycbs));
        map.put("rlycbs", text(rlycbs));
        map.put("rljccs", text(rljccs));
        map.put("BM", text(BM));
        map.put("fsfsdtxdz", text(fsfsdtxdz));
        map.put("fqxlb", text(fqxlb));
        map.put("fpassword", text(fpassword));
        map.put("BSSID", text(BSSID));
        map.put("lxbs", text(lxbs));
        map.put("yzbs", text(yzbs));
        map.put("isFace", text(isFace));
        map.put("faceID", text(faceID));
        // The per-file keys are appended last; with media null only md5 is added, and a null md5
        // is sent as "".
        putMedia(map, media, md5);
        return map;
    }

    /**
     * 签到上传的文件部分：一个文件（照片按 image/jpeg，录音按 audio/*），部件名 File；没有文件时（不需拍照的类型）
     * 以本记录各字段作文本部件，因为 multipart 请求至少要有一个部件。
     */
    public Map<String, RequestBody> getPartParams(Object media, File file) {
        // With no file, returns the text parts that getNewPartParams builds from all fields
        // instead of an empty map.
        if (file == null) {
            return getNewPartParams(null, null);
        }
        Map<String, RequestBody> map = new LinkedHashMap<>();
        putFile(map, media, file);
        return map;
    }

    /**
     * 人脸考勤上传（faceBody_baidu.aspx?Tmethod=kaoqin）的查询参数：只有文件信息（media 为空时为空表）。
     */
    public Map<String, String> getNewParams(Object media, String md5) {
        // No record fields go here; media null gives an empty map with no md5 key, while any
        // non-null media gets at least md5, and a PhotoBean also gets isFirst, photoType and
        // photoRemark.
        Map<String, String> map = new LinkedHashMap<>();
        if (media != null) {
            putMedia(map, media, md5);
        }
        return map;
    }

    /**
     * 人脸考勤上传的表单部分：本记录各字段作文本部件，另有文件时加上文件。
     */
    public Map<String, RequestBody> getNewPartParams(Object media, File file) {
        Map<String, RequestBody> map = new LinkedHashMap<>();
        // Reuses getParams(null, null) for the field list, so keys and formatting match the query
        // version; that map ends with md5 set to "", which the filter below leaves out.
        for (Map.Entry<String, String> entry : getParams(null, null).entrySet()) {
            if (!"md5".equals(entry.getKey())) {
                // Each field becomes its own text/plain body holding its text form.
                map.put(entry.getKey(), RequestBody.create(entry.getValue(), MediaType.parse("text/plain")));
            }
        }
        // The file, if any, goes after the text parts; putFile ignores a null file, so a call with
        // media but no file adds nothing more.
        putFile(map, media, file);
        return map;
    }

    /** The items of a photo or audio list not yet uploaded (nulls skipped); an empty list when there is none. */
    static <T> List<T> notUploaded(List<T> items, java.util.function.Predicate<T> uploaded) {
        // The predicate is called only on non-null items, and the input list itself is never
        // modified.
        List<T> list = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (item != null && !uploaded.test(item)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Adds the per-file keys for one upload: a PhotoBean contributes isFirst, photoType and
     * photoRemark, an AudioBean only isFirst, and any other object or null contributes none of
     * these.
     */
    static void putMedia(Map<String, String> map, Object media, String md5) {
        if (media instanceof PhotoBean) {
            PhotoBean photo = (PhotoBean) media;
            map.put("isFirst", text(photo.getIsFirst()));
            map.put("photoType", text(photo.getPhotoType()));
            map.put("photoRemark", text(photo.getRemark()));
        } else if (media instanceof AudioBean) {
            map.put("isFirst", text(((AudioBean) media).getIsFirst()));
        }
        // md5 is put whatever media is, so every map passed through here has an md5 key, "" when
        // md5 is null.
        map.put("md5", text(md5));
    }

    /**
     * Adds at most one file part; a null file leaves the map unchanged, and a second file whose
     * cleaned name matches replaces the first, since the key is the same.
     */
    static void putFile(Map<String, RequestBody> map, Object media, File file) {
        if (file == null) {
            return;
        }
        // 部件头只能是 ASCII：文件名去掉其它字符与引号
        String name = file.getName().replaceAll("[^\\x20-\\x7e]|\"", "");
        String type = media instanceof AudioBean ? "audio/*" : "image/jpeg";
        // The key is the part name File followed by a filename attribute built from the cleaned
        // name; a name of Chinese characters plus ".jpg" becomes ".jpg", and A"B.jpg becomes
        // AB.jpg, so no quote can end the attribute early.
        map.put("File\"; filename=\"" + name, RequestBody.create(file, MediaType.parse(type)));
    }

    /**
     * Null becomes an empty string and anything else uses String.valueOf, so a boxed Long 5 gives
     * "5" and a double 0.0 gives "0.0".
     */
    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}

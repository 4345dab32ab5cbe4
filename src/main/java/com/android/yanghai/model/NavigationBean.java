/*
 * One navigation track point that LiteOrm saves in the Navigation table and that Android
 * components can pass around as a Parcelable. Every value, coordinates and distances included, is
 * held as a string and set through plain setters. toString flattens the thirteen string fields
 * into a bracketed record with placeholders for empty values. The parcel constructor must read
 * fields in the same order writeToParcel writes them.
 */
package com.android.yanghai.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * serverNo 点位编号
 * serviceType 点位类型 START结束
 * totalDistance 总距离
 */
@Table("Navigation")
public class NavigationBean implements Parcelable {
    /**
     * AUTO_INCREMENT lets LiteOrm assign the key on insert; a freshly constructed object holds 0
     * until something sets it, and the parcel carries whatever id the object holds.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    /**
     * Coordinates stay as text; nothing here parses or range-checks them.
     */
    private String longitude;   //期望轨迹点经度
    private String latitude;    //期望轨迹点纬度
    private String serverNo;
    private String serviceType;
    private String totalDistance;
    private String timeStamp;
    private String userId;
    private String permission;
    private String deviceId;
    private String locationTime;
    private String area;
    private String city;
    private String distance;

    /**
     * Each null or empty field becomes "0" or "" depending on the field, so the record always has
     * thirteen bracket pairs; e.g. only longitude "120.1" set gives
     * [120.1][0][0][][0][0][][][0][0][][][0].
     */
    @Override
    public String toString() {
        return "[" +
                (TextUtils.isEmpty(longitude) ? "0" : longitude) +
                "][" +
                (TextUtils.isEmpty(latitude) ? "0" : latitude) +
                "][" +
                (TextUtils.isEmpty(serverNo) ? "0" : serverNo) +
                "][" +
                (TextUtils.isEmpty(serviceType) ? "" : serviceType) +
                "][" +
                (TextUtils.isEmpty(totalDistance) ? "0" : totalDistance) +
                "][" +
                (TextUtils.isEmpty(timeStamp) ? "0" : timeStamp) +
                "][" +
                (TextUtils.isEmpty(userId) ? "" : userId) +
                "][" +
                (TextUtils.isEmpty(permission) ? "" : permission) +
                "][" +
                (TextUtils.isEmpty(deviceId) ? "0" : deviceId) +
                "][" +
                (TextUtils.isEmpty(locationTime) ? "0" : locationTime) +
                "][" +
                (TextUtils.isEmpty(area) ? "" : area) +
                "][" +
                (TextUtils.isEmpty(city) ? "" : city) +
                "][" +
                (TextUtils.isEmpty(distance) ? "0" : distance) +
                "]";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getServerNo() {
        return serverNo;
    }

    public void setServerNo(String serverNo) {
        this.serverNo = serverNo;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<NavigationBean> CREATOR = new Creator<NavigationBean>() {
        @Override
        public NavigationBean createFromParcel(Parcel in) {
            return new NavigationBean(in);
        }

        @Override
        public NavigationBean[] newArray(int size) {
            return new NavigationBean[size];
        }
    };

    /**
     * 0 declares no file descriptors in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id as a long, then the thirteen strings in declaration order; the parcel constructor
     * reads them back by position, so a new field must go at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(serverNo);
        dest.writeString(serviceType);
        dest.writeString(totalDistance);
        dest.writeString(timeStamp);
        dest.writeString(userId);
        dest.writeString(permission);
        dest.writeString(deviceId);
        dest.writeString(locationTime);
        dest.writeString(area);
        dest.writeString(city);
        dest.writeString(distance);
    }

    /**
     * Creates an empty point with every string null and id 0; toString still works on it and
     * yields only placeholders.
     */
    public NavigationBean() {
    }

    /**
     * Mirrors writeToParcel; a mismatch in order would silently put, say, latitude into longitude
     * rather than fail.
     */
    protected NavigationBean(Parcel in) {
        id = in.readLong();
        longitude = in.readString();
        latitude = in.readString();
        serverNo = in.readString();
        serviceType = in.readString();
        totalDistance = in.readString();
        timeStamp = in.readString();
        userId = in.readString();
        permission = in.readString();
        deviceId = in.readString();
        locationTime = in.readString();
        area = in.readString();
        city = in.readString();
        distance = in.readString();
    }
}

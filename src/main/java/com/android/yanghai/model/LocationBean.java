/*
 * Stored as rows of the LiteOrm table Location, holding a point's latitude, longitude, an address
 * string and a timeStamp long; it implements Serializable, so it can also be written as a Java
 * object.
 */
package com.android.yanghai.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 定位记录：LocationService 每次定位存一条，位置列表按 timeStamp 倒序显示。
 */
@Table("Location")
public class LocationBean implements Serializable {

    /**
     * The database assigns this key on insert; a bean created in code holds 0 until then.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    private double latitude;
    private double longitude;
    private String address;
    private long timeStamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}

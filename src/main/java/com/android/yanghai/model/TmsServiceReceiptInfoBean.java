/*
 * Stores a service receipt record as a LiteOrm table row and passes it between components as a
 * Parcelable. The fields hold the task id, date, phone numbers, residential area, service content
 * and receipt URL as strings, alongside a numeric row ID. Apart from the parcel code, the class
 * has only getters and setters. The ID is written into the parcel too, so a restored copy still
 * refers to the same table row.
 */
package com.android.yanghai.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("TmsServiceReceiptInfoBean")
public class TmsServiceReceiptInfoBean implements Parcelable {
    /**
     * AUTO_INCREMENT leaves ID assignment to the database. A bean built with the no-argument
     * constructor holds 0 until it is saved or set.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long ID;

    /**
     * 任务id
     */
    private String XZBS;
    /**
     * 日期
     */
    private String RQ;
    /**
     * 辅助电话
     */
    private String FZDH;
    /**
     * 小区
     */
    private String XQ;
    /**
     * 电话
     */
    private String DH;
    /**
     * 服务内容
     */
    private String BZ;
    /**
     * 签收单
     */
    private String URL;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getXZBS() {
        return XZBS;
    }

    public void setXZBS(String XZBS) {
        this.XZBS = XZBS;
    }

    public String getRQ() {
        return RQ;
    }

    public void setRQ(String RQ) {
        this.RQ = RQ;
    }

    public String getFZDH() {
        return FZDH;
    }

    public void setFZDH(String FZDH) {
        this.FZDH = FZDH;
    }

    public String getXQ() {
        return XQ;
    }

    public void setXQ(String XQ) {
        this.XQ = XQ;
    }

    public String getDH() {
        return DH;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setDH(String DH) {
        this.DH = DH;
    }

    public String getBZ() {
        return BZ;
    }

    public void setBZ(String BZ) {
        this.BZ = BZ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is one long followed by seven strings, and it must match the reads in the
        // Parcel constructor. Inserting a field into only one side would shift every later value.
        dest.writeLong(this.ID);
        dest.writeString(this.XZBS);
        dest.writeString(this.RQ);
        dest.writeString(this.FZDH);
        dest.writeString(this.XQ);
        dest.writeString(this.DH);
        dest.writeString(this.BZ);
        dest.writeString(this.URL);
    }

    public TmsServiceReceiptInfoBean() {
    }

    protected TmsServiceReceiptInfoBean(Parcel in) {
        this.ID = in.readLong();
        this.XZBS = in.readString();
        this.RQ = in.readString();
        this.FZDH = in.readString();
        this.XQ = in.readString();
        this.DH = in.readString();
        this.BZ = in.readString();
        this.URL = in.readString();
    }

    /**
     * createFromParcel rebuilds the bean through the protected Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<TmsServiceReceiptInfoBean> CREATOR = new Parcelable.Creator<TmsServiceReceiptInfoBean>() {
        @Override
        public TmsServiceReceiptInfoBean createFromParcel(Parcel source) {
            return new TmsServiceReceiptInfoBean(source);
        }

        @Override
        public TmsServiceReceiptInfoBean[] newArray(int size) {
            return new TmsServiceReceiptInfoBean[size];
        }
    };
}

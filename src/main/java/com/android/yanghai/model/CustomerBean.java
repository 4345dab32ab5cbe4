/*
 * Customer record that LiteOrm stores in the Customer table and that Android passes between
 * components as a Parcelable. Values are plain strings reached through public fields or getters
 * and setters. The parcel constructor reads them back in exactly the order writeToParcel writes
 * them, so the two must change together. isSelect is a selection flag carried through the parcel
 * as a trailing byte.
 */
package com.android.yanghai.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * The annotation names the database table, so renaming it points LiteOrm at a different table from
 * the one already holding rows.
 */
@Table("Customer")
public class CustomerBean implements Parcelable {

    /**
     * Android looks up this static CREATOR by name to rebuild instances from a parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<CustomerBean> CREATOR = new Creator<CustomerBean>() {
        @Override
        public CustomerBean createFromParcel(Parcel in) {
            return new CustomerBean(in);
        }

        @Override
        public CustomerBean[] newArray(int size) {
            return new CustomerBean[size];
        }
    };
    /**
     * BY_MYSELF means LiteOrm does not generate the key, so callers must set ID before saving;
     * records given the same ID share one key.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public long ID;
    public String XZBS;//小组编码
    public String DDJD;//大地经度
    public String KHBM;//客户编码
    public String SHDD;//详细地址
    public String LXDH;//联系电话
    public String KHMC;//客户姓名
    public String GH;//工号
    public String DDWD;//大地纬度
    public String DJLB;//等级
    public String WL;//网络/资源户
    public String QDZT;//签到状态
    public String QTZT;//拜访状态
    /**
     * Starts false; being protected, code outside the package and subclasses reaches it only
     * through isSelect and setSelect.
     */
    protected boolean isSelect = false;
    public String COMMUNITY;
    public String DISTRICT;
    public String PROVINCE;
    public String CITY;
    public String NUMBER;

    public CustomerBean() {
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them; a parcel keeps no field names,
     * so adding a field in one method but not the other shifts every later value.
     */
    protected CustomerBean(Parcel in) {
        ID = in.readLong();
        XZBS = in.readString();
        DDJD = in.readString();
        KHBM = in.readString();
        SHDD = in.readString();
        LXDH = in.readString();
        KHMC = in.readString();
        GH = in.readString();
        DDWD = in.readString();
        DJLB = in.readString();
        WL = in.readString();
        QDZT = in.readString();
        QTZT = in.readString();
        COMMUNITY = in.readString();
        DISTRICT = in.readString();
        PROVINCE = in.readString();
        CITY = in.readString();
        NUMBER = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 that writeToParcel writes last.
        isSelect = in.readByte() != 0;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getXZBS() {
        return XZBS;
    }

    public String getWL() {
        return WL;
    }

    public void setWL(String WL) {
        this.WL = WL;
    }

    public String getQDZT() {
        return QDZT;
    }

    public void setQDZT(String QDZT) {
        this.QDZT = QDZT;
    }

    public String getQTZT() {
        return QTZT;
    }

    public void setQTZT(String QTZT) {
        this.QTZT = QTZT;
    }

    public void setXZBS(String XZBS) {
        this.XZBS = XZBS;
    }

    public String getDDJD() {
        return DDJD;
    }

    public void setDDJD(String DDJD) {
        this.DDJD = DDJD;
    }

    public String getKHBM() {
        return KHBM;
    }

    public void setKHBM(String KHBM) {
        this.KHBM = KHBM;
    }

    public String getSHDD() {
        return SHDD;
    }

    public void setSHDD(String SHDD) {
        this.SHDD = SHDD;
    }

    public String getLXDH() {
        return LXDH;
    }

    public void setLXDH(String LXDH) {
        this.LXDH = LXDH;
    }

    public String getKHMC() {
        return KHMC;
    }

    public void setKHMC(String KHMC) {
        this.KHMC = KHMC;
    }

    public String getGH() {
        return GH;
    }

    public void setGH(String GH) {
        this.GH = GH;
    }

    public String getDDWD() {
        return DDWD;
    }

    public void setDDWD(String DDWD) {
        this.DDWD = DDWD;
    }

    public String getDJLB() {
        return DJLB;
    }

    public void setDJLB(String DJLB) {
        this.DJLB = DJLB;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCOMMUNITY() {
        return COMMUNITY;
    }

    public void setCOMMUNITY(String COMMUNITY) {
        this.COMMUNITY = COMMUNITY;
    }

    public String getDISTRICT() {
        return DISTRICT;
    }

    public void setDISTRICT(String DISTRICT) {
        this.DISTRICT = DISTRICT;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public void setPROVINCE(String PROVINCE) {
        this.PROVINCE = PROVINCE;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getNUMBER() {
        return NUMBER;
    }

    public void setNUMBER(String NUMBER) {
        this.NUMBER = NUMBER;
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ID first, then the seventeen strings in declaration order, then the selection byte;
     * Parcel.writeString accepts null, so unset fields come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ID);
        dest.writeString(XZBS);
        dest.writeString(DDJD);
        dest.writeString(KHBM);
        dest.writeString(SHDD);
        dest.writeString(LXDH);
        dest.writeString(KHMC);
        dest.writeString(GH);
        dest.writeString(DDWD);
        dest.writeString(DJLB);
        dest.writeString(WL);
        dest.writeString(QDZT);
        dest.writeString(QTZT);
        dest.writeString(COMMUNITY);
        dest.writeString(DISTRICT);
        dest.writeString(PROVINCE);
        dest.writeString(CITY);
        dest.writeString(NUMBER);
        dest.writeByte(isSelect ? (byte) 1 : (byte) 0);
    }
}

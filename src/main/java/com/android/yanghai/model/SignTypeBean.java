/*
 * Holds one sign type's settings as strings, plus DLWL, a list of SignFenceBean fences. From that
 * list it answers two location questions: whether a position falls inside any fence radius, and
 * which usable fence center lies nearest. Each fence's JD, WD and JL values are stored as strings
 * and parsed again on every call. The bean travels as a Parcelable, and writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.android.yanghai.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SignTypeBean implements Parcelable {

    private String mc;
    private String bm;
    private int resourceId;

    private String SFYXLXKQ;
    private String APPKQBZSFBS;
    private String SFFWJD;
    private String RLSBKQ;
    private String ZCBS;
    private String YYLX;

    private String SFPZ;
    /**
     * DLWL may be null or empty, and both fence methods treat either case as having no fences.
     */
    private List<SignFenceBean> DLWL;

    public SignTypeBean() {
    }

    public SignTypeBean(String mc, int resourceId) {
        this.mc = mc;
        this.resourceId = resourceId;
    }

    public SignTypeBean(String mc, int resourceId, String SFFWJD) {
        this.mc = mc;
        this.resourceId = resourceId;
        this.SFFWJD = SFFWJD;
    }

    /**
     * 是否在签到范围内（没有设置默认返回true）
     */
    public boolean isAtTheFence(double latitude, double longitude) {
        // A null or empty list allows any position (the else branch). Otherwise the loop returns
        // true at the first fence that matches, and returns false only after every fence has
        // failed.
        if (DLWL != null && DLWL.size() > 0) {
            LatLng self = new LatLng(latitude, longitude);
            for (SignFenceBean signFenceBean : DLWL) {
                try {
                    // A fence whose getWLWKQBS() equals "是" returns true at once, before any
                    // coordinates are parsed, even if other fences in the list would not match.
                    if (TextUtils.equals(signFenceBean.getWLWKQBS(), "是")) {
                        return true;
                    }
                    double jd = Double.parseDouble(signFenceBean.getJD());
                    double wd = Double.parseDouble(signFenceBean.getWD());
                    double jl = Double.parseDouble(signFenceBean.getJL());
                    // WD is passed as the latitude and JD as the longitude, following the
                    // LatLng(latitude, longitude) argument order.
                    LatLng fence = new LatLng(wd, jd);
                    double betweenLength = AMapUtils.calculateLineDistance(self, fence);
                    // JL is the allowed radius. For example, JL "500" with a computed distance of
                    // 320.5 gives true, while a distance of 620 moves on to the next fence.
                    if (jl >= Math.abs(betweenLength)) {
                        return true;
                    }
                } catch (Exception e) {
                    // 围栏数据无法解析时视为在范围内
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取最近的一个坐标
     */
    public SignFenceBean getNearestFence(double latitude, double longitude) {
        // Returns null when the list is null or empty, or when no fence parses with nonzero JD, WD
        // and JL values.
        SignFenceBean signFenceBean = null;
        if (DLWL != null && DLWL.size() > 0) {
            float distance = 0;
            for (SignFenceBean sign : DLWL) {
                try {
                    double jd = Double.parseDouble(sign.getJD());
                    double wd = Double.parseDouble(sign.getWD());
                    double jl = Double.parseDouble(sign.getJL());
                    // Fences with any value equal to zero are skipped, and parse failures fall
                    // into the empty catch, which also skips that fence.
                    if (jd != 0 && wd != 0 && jl != 0) {
                        float temp = (float) Math.abs(AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(wd, jd)));
                        // A distance of 0 marks that nothing has been chosen yet. With fences at
                        // 800 and 300, the first sets distance to 800 and the second replaces it
                        // because 800 > 300.
                        if (distance == 0 || distance > temp) {
                            distance = temp;
                            signFenceBean = sign;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return signFenceBean;
    }

    public List<SignFenceBean> getDLWL() {
        return DLWL;
    }

    public void setDLWL(List<SignFenceBean> DLWL) {
        this.DLWL = DLWL;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getSFYXLXKQ() {
        return SFYXLXKQ;
    }

    public String getAPPKQBZSFBS() {
        return APPKQBZSFBS;
    }

    public String getSFFWJD() {
        return SFFWJD;
    }

    public void setSFFWJD(String SFFWJD) {
        this.SFFWJD = SFFWJD;
    }

    public String getRLSBKQ() {
        return RLSBKQ;
    }

    public void setRLSBKQ(String RLSBKQ) {
        this.RLSBKQ = RLSBKQ;
    }

    public String getZCBS() {
        return ZCBS;
    }

    public void setZCBS(String ZCBS) {
        this.ZCBS = ZCBS;
    }

    public String getYYLX() {
        return YYLX;
    }

    public void setYYLX(String YYLX) {
        this.YYLX = YYLX;
    }

    public String getSFPZ() {
        return SFPZ;
    }

    public void setSFPZ(String SFPZ) {
        this.SFPZ = SFPZ;
    }

    /**
     * Returns true unless SFPZ is exactly "否", so a null value or any other string also counts as
     * true.
     */
    public boolean isSFPZ() {
        return !TextUtils.equals(SFPZ, "否");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, with nine
        // strings, then resourceId, then DLWL. Reordering only one side would shift every later
        // field.
        dest.writeString(this.mc);
        dest.writeString(this.bm);
        dest.writeString(this.SFYXLXKQ);
        dest.writeString(this.APPKQBZSFBS);
        dest.writeString(this.SFFWJD);
        dest.writeString(this.RLSBKQ);
        dest.writeString(this.ZCBS);
        dest.writeString(this.YYLX);
        dest.writeString(this.SFPZ);
        dest.writeInt(this.resourceId);
        dest.writeList(this.DLWL);
    }

    protected SignTypeBean(Parcel in) {
        this.mc = in.readString();
        this.bm = in.readString();
        this.SFYXLXKQ = in.readString();
        this.APPKQBZSFBS = in.readString();
        this.SFFWJD = in.readString();
        this.RLSBKQ = in.readString();
        this.ZCBS = in.readString();
        this.YYLX = in.readString();
        this.SFPZ = in.readString();
        this.resourceId = in.readInt();
        // DLWL is given a fresh list before readList fills it, so an unparceled bean has a
        // non-null DLWL even though the default constructor leaves it null.
        this.DLWL = new ArrayList<>();
        // The SignFenceBean class loader is passed so readList can rebuild the list elements.
        in.readList(this.DLWL, SignFenceBean.class.getClassLoader());
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray returns an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<SignTypeBean> CREATOR = new Parcelable.Creator<SignTypeBean>() {
        @Override
        public SignTypeBean createFromParcel(Parcel source) {
            return new SignTypeBean(source);
        }

        @Override
        public SignTypeBean[] newArray(int size) {
            return new SignTypeBean[size];
        }
    };
}

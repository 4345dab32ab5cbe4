/*
 * Holds user account values for LiteOrm in the ERPData table, exposed through getters and setters
 * with no logic of their own. Several string fields start as null while others start as "" or "否",
 * so code reading unset values must handle both. The id default fixes the primary key, so every
 * instance that keeps it carries the same row key.
 */
package com.android.yanghai.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 用户表
 */
@Table("ERPData")
public class ERPDataBean {

    /**
     * BY_MYSELF leaves key assignment to the code; since the default is a constant, separate
     * instances only get different keys when setId is called.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id = "1001";

    //工号 key
    private String GH;
    //授权后的密码值
    private String MM;
    /**
     * MM_2 and USERID_2 sit beside MM and USERID, but nothing in this class links either pair to
     * isSelectedHostOne; any choice between them happens outside it.
     */
    private String MM_2;
    //授权端口网址
    private String DSWZ;
    //授权固定网址
    private String DXWZ;
    //问题网址
    private String WTWZ;
    //授权后的用户值
    private String USERID;
    private String USERID_2;

    private String FUUID;

    private String FWJDURL = "";

    private String BM = "";
    private boolean isSelectedHostOne = true;//控制是否代码选择1  还是2

    private String qxlb = "";//角色

    /**
     * XM has a getter but no setter here, so within this class it only holds its "" default.
     */
    private String XM = "";

    /**
     * Yes/no answers are kept as text; SFQYSPSC and SFTMS start as "否", while SFXGMM starts as ""
     * so an unset value stays distinguishable from an explicit answer.
     */
    private String SFQYSPSC = "否";//是否签约上批上传

    private String SFTMS = "否";

    private String SFXGMM = "";//是否修改密码

    public String getFWJDURL() {
        return FWJDURL;
    }

    public void setFWJDURL(String FWJDURL) {
        this.FWJDURL = FWJDURL;
    }

    public String getFUUID() {
        return FUUID;
    }

    public void setFUUID(String FUUID) {
        this.FUUID = FUUID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGH() {
        return GH;
    }

    public void setGH(String GH) {
        this.GH = GH;
    }

    public String getDSWZ() {
        return DSWZ;
    }

    public void setDSWZ(String DSWZ) {
        this.DSWZ = DSWZ;
    }

    public String getMM() {
        return MM;
    }

    public void setMM(String MM) {
        this.MM = MM;
    }

    public String getWTWZ() {
        return WTWZ;
    }

    public void setWTWZ(String WTWZ) {
        this.WTWZ = WTWZ;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getDXWZ() {
        return DXWZ;
    }

    public void setDXWZ(String DXWZ) {
        this.DXWZ = DXWZ;
    }

    public boolean isSelectedHostOne() {
        return isSelectedHostOne;
    }

    public void setSelectedHostOne(boolean selectedHostOne) {
        isSelectedHostOne = selectedHostOne;
    }

    public String getMM_2() {
        return MM_2;
    }

    public void setMM_2(String MM_2) {
        this.MM_2 = MM_2;
    }

    public String getUSERID_2() {
        return USERID_2;
    }

    public void setUSERID_2(String USERID_2) {
        this.USERID_2 = USERID_2;
    }

    public String getBM() {
        return BM;
    }

    public void setBM(String BM) {
        this.BM = BM;
    }

    public String getSFQYSPSC() {
        return SFQYSPSC;
    }

    public void setSFQYSPSC(String SFQYSPSC) {
        this.SFQYSPSC = SFQYSPSC;
    }

    public String getQxlb() {
        return qxlb;
    }

    public void setQxlb(String qxlb) {
        this.qxlb = qxlb;
    }

    public String getXM() {
        return XM;
    }

    public String getSFTMS() {
        return SFTMS;
    }

    public void setSFTMS(String SFTMS) {
        this.SFTMS = SFTMS;
    }

    public String getSFXGMM() {
        return SFXGMM;
    }

    public void setSFXGMM(String SFXGMM) {
        this.SFXGMM = SFXGMM;
    }
}

package com.android.yanghai.model;

/**
 * 功能大厅列表
 */
public class ApplicationListEntity extends BaseEntity {

    //链接
    public String LJ;
    //类别
    public String LB;
    //名称
    public String MC;
    //图片地址
    public String TPURL;
    //角标数据来源
    public int JBSJLY;
}

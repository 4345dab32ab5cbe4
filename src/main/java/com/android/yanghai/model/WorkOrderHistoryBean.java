package com.android.yanghai.model;

/**
 * 工单明细上传记录（serverMXOrderList）：小区 XQ、客户名称 KHMC、单号 DH、图片数 TPS、提交时间 TJSJ。
 */
public class WorkOrderHistoryBean {

    public String XQ;
    public String KHMC;
    public String DH;
    /**
     * TPS is kept as text, so the image count is never parsed as a number.
     */
    public String TPS;
    public String TJSJ;
}

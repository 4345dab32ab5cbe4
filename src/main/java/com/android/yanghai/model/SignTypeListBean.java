/*
 * Holds a response: code and msg strings, a SignTypeBean list (SBWZLB), and a list of
 * SignPhotoTypeBean entries (FWQDLX). Each holds a sign type, a service type and a list of
 * regional detail strings. It has getters and setters only, with no logic.
 */
package com.android.yanghai.model;

import java.util.List;

public class SignTypeListBean {

    private String code;

    private List<SignTypeBean> SBWZLB;
    //服务请求列表
    private List<SignPhotoTypeBean> FWQDLX;

    public List<SignTypeBean> getSBWZLB() {
        return SBWZLB;
    }

    public void setSBWZLB(List<SignTypeBean> SBWZLB) {
        this.SBWZLB = SBWZLB;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String msg;

    public List<SignPhotoTypeBean> getFWQDLX() {
        return FWQDLX;
    }

    public void setFWQDLX(List<SignPhotoTypeBean> FWQDLX) {
        this.FWQDLX = FWQDLX;
    }

    /**
     * SignPhotoTypeBean is a non-static inner class, so every instance carries a reference to an
     * enclosing SignTypeListBean and cannot be created without one.
     */
    public class SignPhotoTypeBean{

        private String signType;
        private String serviceType;
        private List<String> regionalDetail;

        public List<String> getRegionalDetail() {
            return regionalDetail;
        }

        public void setRegionalDetail(List<String> regionalDetail) {
            this.regionalDetail = regionalDetail;
        }

        public String getSignType() {
            return signType;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }
    }
}

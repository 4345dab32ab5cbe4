package com.android.yanghai.baiduface.model;

/**
 * FaceSDK 接口返回结果的公共部分。
 */
public class ResponseResult {

    private long logId;
    private String jsonRes;

    public long getLogId() {
        return logId;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }

    public String getJsonRes() {
        return jsonRes;
    }

    public void setJsonRes(String jsonRes) {
        this.jsonRes = jsonRes;
    }
}

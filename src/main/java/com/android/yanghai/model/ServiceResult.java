/*
 * Holds one parsed server reply: a payload of type T, the strings code, msg, dxwz and wtwz, and a
 * boolean isSuccess. Each field is read and written only through its own plain getter and setter,
 * with no checks or defaults beyond Java's (null for the objects, false for the flag). It
 * implements Serializable, so the object serializes whole as long as T and its content are
 * serializable too.
 */
package com.android.yanghai.model;

import java.io.Serializable;

/**
 * 服务端通用回执：code（"1"/"200"/"99" 为成功）、msg、data；登录接口另带 dxwz（ERP 地址）与 wtwz（备用地址），
 * 部分接口以 isSuccess 表示成败。
 */
public class ServiceResult<T> implements Serializable {

    private String code;
    private String msg;
    private T data;
    private String dxwz;
    private String wtwz;
    private boolean isSuccess;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getDxwz() {
        return dxwz;
    }

    public void setDxwz(String dxwz) {
        this.dxwz = dxwz;
    }

    public String getWtwz() {
        return wtwz;
    }

    public void setWtwz(String wtwz) {
        this.wtwz = wtwz;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}

/*
 * Wraps a server reply with a payload of type T, a status code kept as text and several message
 * strings. The getters pick among the message fields by emptiness, and no method here reads
 * EMessage, IsGzip or IsEncrypt.
 */
package com.android.yanghai.model;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {

    private boolean IsEncrypt;
    private T data;
    /**
     * Stored as text so both setCode overloads share one field; the "0" default makes a fresh
     * response report code 0.
     */
    private String code = "0";
    private String info = "";
    private String msg = "";
    private String message = "";
    private String EMessage = "";
    private String IsGzip;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getCode() {
        // Integer.parseInt throws NumberFormatException when code is null or not a whole number,
        // for example after setCode("ok").
        return Integer.parseInt(code);
    }

    public void setCode(int code) {
        this.code = code + "";
    }

    // getter
    public String getErrorMsg() {
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        } else if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return info;
    }

    public String getInfo() {
        // Unlike getErrorMsg this skips message, so the same values give "b".
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        } else {
            return info;
        }
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEMessage() {
        return EMessage;
    }

    public void setEMessage(String EMessage) {
        this.EMessage = EMessage;
    }

    public String getIsGzip() {
        return IsGzip;
    }

    public void setIsGzip(String isGzip) {
        IsGzip = isGzip;
    }

    public String getMSG() {
        return msg;
    }

    public void setMSG(String msg) {
        this.msg = msg;
    }

    public boolean isEncrypt() {
        return IsEncrypt;
    }

    public void setEncrypt(boolean encrypt) {
        IsEncrypt = encrypt;
    }
}

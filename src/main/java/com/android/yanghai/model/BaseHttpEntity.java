/*
 * Both fields are plain strings with no parsing; implementing Serializable makes every subclass
 * serializable too, as long as its own fields are.
 */
package com.android.yanghai.model;

import java.io.Serializable;

/**
 * 带 code/msg 的服务端回执；code 为 null、"200" 或 "1" 时成功（见 MyGsonResponseBodyConverter）。
 */
public class BaseHttpEntity implements Serializable {

    private String code;
    private String msg;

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
}

/*
 * Adds a generic data payload to the code and msg fields; T is whatever type the caller declares.
 */
package com.android.yanghai.model;

/**
 * 带数据的服务端回执：code、msg 与 data。
 */
public class BaseHttpBean<T> extends BaseHttpEntity {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

/*
 * Turns a raw HTTP response string into a typed result, reporting failure through FaceError.
 */
package com.android.yanghai.baiduface.parser;

import com.android.yanghai.baiduface.exception.FaceError;

/**
 * FaceSDK http请求解析接口
 */
public interface Parser<T> {
    T parse(String response) throws FaceError;
}

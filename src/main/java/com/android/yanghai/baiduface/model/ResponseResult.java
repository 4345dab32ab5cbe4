package com.android.yanghai.baiduface.model;

/**
 * Common base of the FaceSDK response models (RegResult).
 */
public class ResponseResult {
}

/*
 * Checked exception that carries an integer error code beside its message. Both constructors set
 * the code; the second also keeps the cause, and getErrorCode returns it.
 */
package com.android.yanghai.baiduface.exception;

/**
 * FaceSDK 请求或解析出错时抛出的异常，带服务端返回的错误码。
 */
public class FaceError extends Exception {

    private int errorCode;

    public FaceError(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public FaceError(int errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

package com.android.yanghai.baiduface.utils;

/**
 * Base64 解码（标准字母表，RFC 2045）。空白等非 Base64 字符被忽略，末尾的 "=" 可省略。
 */
public class Base64 {

    private Base64() {
    }

    public static byte[] decode(char[] data) {
        // Throws IllegalArgumentException when the input is not valid Base64.
        return android.util.Base64.decode(new String(data), android.util.Base64.DEFAULT);
    }
}

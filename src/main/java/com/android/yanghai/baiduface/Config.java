/*
 * Holds static, writable settings for the face SDK: API and secret keys, a license ID, a group ID
 * and a license file name.
 */
package com.android.yanghai.baiduface;

/**
 * 配置文件
 */

public class Config {
    public static String apiKey = "YOUR_API_KEY";
    public static String secretKey = "YOUR_SECRET_KEY";
    public static String licenseID = "YOUR_LICENSE_ID";

    public static String groupID = "admin1";
    public static String licenseFileName = "idl-license.face-android";
}

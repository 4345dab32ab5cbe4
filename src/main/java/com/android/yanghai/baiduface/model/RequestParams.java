/*
 * Supplies request parameters as string fields, file parts or a JSON body.
 */
package com.android.yanghai.baiduface.model;

import java.io.File;
import java.util.Map;

public interface RequestParams {
    Map<String, String> getStringParams();

    Map<String, File> getFileParams();

    String getJsonParams();
}

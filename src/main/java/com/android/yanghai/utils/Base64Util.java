/*
 * Reads an image file into memory and returns its contents as a Base64 string, or an empty string
 * if any step fails, such as a missing path.
 */
package com.android.yanghai.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64Util {
    /**
     * 将图片转换成Base64编码的字符串
     *
     * @param imagePath 本地路径
     */
    public static String encodeImageFile(String imagePath) {
        String base64 = "";
        InputStream in = null;
        ByteArrayOutputStream outStream = null;
        try {
            File file = new File(imagePath);
            in = new FileInputStream(file);
            outStream = new ByteArrayOutputStream();
            // Copies in 1 KB chunks until read returns -1 at end of file.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            byte[] imgageRawBytes = outStream.toByteArray();
            // Base64.DEFAULT wraps output lines at 76 characters and ends with a newline.
            base64 = Base64.encodeToString(imgageRawBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Only the file stream is closed; the ByteArrayOutputStream holds no system resource.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return base64;
    }
}

/*
 * Computes a lowercase hex MD5 of a file's bytes by streaming it through MessageDigest in
 * fixed-size chunks, so memory use does not grow with file size; every failure path ends in null
 * rather than an exception.
 */
package com.android.yanghai.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 下载与上传文件的工具方法。
 */
public class FileUtils {

    /**
     * 文件内容的 MD5，32 位小写十六进制；文件读不到时返回 null。
     */
    public static String getFileMD5(File file) {
        // A null File, a directory or a path that does not exist is rejected here, before any
        // stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff drops the sign so %02x always prints two digits: a byte of -1 becomes
                // "ff" and 10 becomes "0a", which gives 32 characters for the 16-byte digest.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

/*
 * Base64-encodes a file one chunk at a time. setInputFile opens the stream and must come first.
 * Each encode call then reads up to 24576 bytes and returns that chunk encoded, or null once the
 * file is exhausted or a read fails, closing the stream in both cases.
 */
package com.android.yanghai.baiduface.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileBase64Encoder {
    /**
     * Reused on every read; each returned array is a fresh one built by Base64.encode. A full
     * 24576-byte read is a multiple of 3, so it encodes without padding.
     */
    private byte[] buffer = new byte[1024 * 24];

    private InputStream inputStream; // 输入文件流

    /** 指定要编码的文件 */
    public void setInputFile(File inputFile) throws FileNotFoundException {
        inputStream = new FileInputStream(inputFile);
    }

    /**
     * encode.
     *
     * @return 编码后的字节串.读取结束或失败时返回null
     */
    public byte[] encode() {
        int bytes = 0; // 每次读取的字节数
        try {
            bytes = inputStream.read(buffer);
            if (bytes == -1) {
                closeInputStream();
                return null;
            }
        } catch (IOException e) {
            closeInputStream();
            e.printStackTrace();
            return null;
        }
        // Encodes only the bytes just read, not the whole buffer. DEFAULT flags add line breaks to
        // the output.
        return Base64.encode(buffer, 0, bytes, Base64.DEFAULT);
    }

    /** 关闭输入流 */
    private void closeInputStream() {
        try {
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.android.yanghai.config

import java.security.MessageDigest

object RetrofitCofig {

    /**
     * MD5 of the UTF-8 bytes of s as 32 lower-case hex digits (the FCODE signature of the
     * attendance and online-service pages).
     */
    @JvmStatic
    fun getMd5Value(s: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder()
        for (b in digest) {
            // Masking maps a negative byte to 0..255, so -1 gives "ff" and not "ffffffff".
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}

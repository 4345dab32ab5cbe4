package com.android.yanghai.utils

import java.util.ArrayList
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class LocalCookieJar : CookieJar {
    var cookies: MutableList<Cookie>? = null
    /**
     * Sends the cookies from the latest response for every URL, whatever host it targets.
     */
    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        return cookies ?: arrayListOf<Cookie>()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Replaces rather than merges, so cookies missing from this response are lost.
        this.cookies = cookies.toMutableList()
        // Keyed by the full HttpUrl, so each distinct path or query adds its own entry.
        cookieMap!![url] = cookies
    }

    companion object {
        var cookieMap: MutableMap<HttpUrl, List<Cookie>>? = HashMap()

        //获取完整的cookies
        fun getCookieList(): MutableList<Cookie> {
            val cookieList: MutableList<Cookie> = ArrayList()
            if (cookieMap != null) {
                for (url in cookieMap!!.keys) {
                    val localCookies = cookieMap!![url]
                    if (localCookies != null) {
                        cookieList.addAll(localCookies)
                    }
                }
            }
            return cookieList
        }
    }
}

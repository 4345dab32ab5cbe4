package com.android.yanghai.utils

import java.util.ArrayList
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class LocalCookieJar : CookieJar {
    var cookies: MutableList<Cookie>? = null
    /**
     * Sends the stored cookies that match the host and path of the requested URL.
     */
    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        return cookies?.filter { it.matches(url) }?.toMutableList() ?: arrayListOf<Cookie>()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Merges with stored cookies, replacing those with the same name, domain and path.
        val merged = this.cookies ?: mutableListOf()
        merged.removeAll { old -> cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path } }
        merged.addAll(cookies)
        this.cookies = merged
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

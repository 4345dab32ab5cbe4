/*
 * Holds the logged-in user's profile as mutable properties on top of BaseEntity; strings default
 * to empty, and qxlist defaults to null.
 */
package com.android.yanghai.model

/**
 * @Describe 登录用户信息
 */
@Suppress("unused")
class UserInfo  : BaseEntity() {
    var USERID: String = ""
    var DXWZ: String = ""
    var FGSID: String = ""
    var GH: String = ""
    var qxlb: String? = ""
    var qxlist: List<String>? = null
    var JMKEY: String = ""
    var JMIV: String = ""
    var XM: String = ""
    var BM: String = ""
    var MM: String = ""
    var DSWZ: String = ""//手机端网址
    var WTWZ: String = ""
}

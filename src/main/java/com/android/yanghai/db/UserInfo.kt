package com.android.yanghai.db

/**
 * 用户个人信息
 */
data class UserInfo(
    var userId: String,
    var power: String,
    var department: String,
    var userName: String,
    var passWord: String,
    val workNumber: String,//工号
    val telecomUrl: String
)

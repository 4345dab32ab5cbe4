/*
 * Pairs an error code with the message shown to the user.
 */
package com.android.yanghai.exception

data class HttpErrorInfo(val code: Int, val msg: String) {}

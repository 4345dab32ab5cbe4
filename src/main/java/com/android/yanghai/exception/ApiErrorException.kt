/*
 * Carries a server-side error code, message and raw response body.
 */
package com.android.yanghai.exception

import java.io.IOException

class ApiErrorException(
    val code: Int,
    val msg: String?,
    val response: Any?
) : IOException() {
}

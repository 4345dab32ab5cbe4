/*
 * Immutable holder for a button name, button URL and message, each nullable.
 */
package com.android.yanghai.model

data class AttendanceControlBean(
    val btnName: String?,
    val btnUrl: String?,
    val msg: String?
)

/*
 * Suspends the calling coroutine for 2000 milliseconds without blocking its thread.
 */
package com.android.yanghai.ui.application

import kotlinx.coroutines.delay

internal suspend fun retryDelay() {
    delay(2000)
}

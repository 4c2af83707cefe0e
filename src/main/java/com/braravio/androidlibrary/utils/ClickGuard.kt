/*
 * A process-wide tap debouncer: one timestamp is shared by every caller.
 */
package com.braravio.androidlibrary.utils

import android.os.SystemClock

object ClickGuard {
    private const val INTERVAL_MS = 500L
    private var lastClick = 0L

    /**
     * False for a second tap within 500 ms of the last allowed one.
     */
    @JvmStatic
    fun isClickAllowed(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Rejected taps don't move lastClick: a tap allowed at 1000 is followed by one refused at
        // 1400 and one allowed at 1550.
        if (lastClick != 0L && now - lastClick < INTERVAL_MS) {
            return false
        }
        lastClick = now
        return true
    }
}

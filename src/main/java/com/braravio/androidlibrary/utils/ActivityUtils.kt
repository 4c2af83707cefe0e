/*
 * Sets window flags on an activity; FLAG_FULLSCREEN hides the status bar while that window is in
 * front.
 */
package com.braravio.androidlibrary.utils

import android.app.Activity
import android.view.WindowManager

object ActivityUtils {
    /**
     * Readies a splash window: full screen.
     */
    @JvmStatic
    fun prepare(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}

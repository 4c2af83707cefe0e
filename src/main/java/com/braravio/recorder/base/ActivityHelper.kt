/*
 * Checks that the configured storage folder exists and is writable, showing any failure to the
 * user instead of throwing.
 */
package com.braravio.recorder.base

import android.app.Activity
import com.braravio.androidlibrary.widgets.ErrorDialog
import com.braravio.library.app.BaseLocalStorage

class ActivityHelper(activity: Activity) {
    private val storage = BaseLocalStorage(activity)

    /**
     * Takes the storage folder of the settings at once; ErrorDialog when it can't be used.
     */
    fun reload(activity: Activity) {
        try {
            // scan creates the folder if it is missing.
            storage.scan()
        } catch (e: RuntimeException) {
            ErrorDialog.show(activity, e)
        }
    }
}

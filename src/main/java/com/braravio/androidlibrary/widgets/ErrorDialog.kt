/*
 * Shows a throwable as a simple alert with an OK button.
 */
package com.braravio.androidlibrary.widgets

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.braravio.androidlibrary.R

object ErrorDialog {
    /**
     * Shows the error's message; nothing without an activity.
     */
    @JvmStatic
    fun show(activity: Activity?, e: Throwable) {
        // A finishing activity's window can no longer take a dialog, so that case is skipped too.
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.error)
            .setMessage(e.message ?: e.toString())
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}

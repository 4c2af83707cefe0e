/*
 * Opens the system's details screen for this app from any context.
 */
package com.braravio.recorder.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class AppSettingsLauncher(private val context: Context) {
    /**
     * Opens this app's details page in the system settings.
     */
    fun open() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        // Needed when context isn't an activity, because such a context can only start activities
        // into a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

/*
 * Opens a package's page in a store app through a market: URI.
 */
package com.braravio.androidlibrary.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object PackageUtils {
    /**
     * Opens the store page of the package.
     */
    @JvmStatic
    fun openPackage(context: Context, pkg: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg"))
        // The flag is needed when the context is not an activity; without a store app,
        // startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

/*
 * Deletes files by URI, using the file system for file URIs and the content resolver for all
 * others, and splits file names at their last dot.
 */
package com.braravio.androidlibrary.app

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

object BaseStorage {

    @JvmStatic
    fun deleteFile(context: Context?, uri: Uri): Boolean {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return File(uri.path!!).delete()
        }
        // A context is only needed for non-file URIs; true means at least one row was deleted.
        return context!!.contentResolver.delete(uri, null, null) > 0
    }

    /**
     * The name without its last extension: "a.b.wav" gives "a.b", a name without a dot stays.
     */
    @JvmStatic
    fun removeExtension(name: String): String {
        val dot = name.lastIndexOf('.')
        // dot > 0 keeps a leading-dot name whole: ".hidden" stays ".hidden", and getExtension
        // gives it no extension.
        return if (dot > 0) name.substring(0, dot) else name
    }

    /**
     * The last extension without its dot, or "" when there is none.
     */
    @JvmStatic
    fun getExtension(name: String): String {
        val dot = name.lastIndexOf('.')
        return if (dot > 0) name.substring(dot + 1) else ""
    }
}

/*
 * Short wrappers around android.widget.Toast. makeText returns the toast without showing it, so
 * the caller must call show(); showText shows its toast at once with LENGTH_SHORT.
 */
package com.braravio.androidlibrary.widgets

import android.content.Context
import androidx.annotation.StringRes

object Toast {
    @JvmStatic
    fun makeText(context: Context, @StringRes res: Int, duration: Int): android.widget.Toast {
        return android.widget.Toast.makeText(context, res, duration)
    }

    @JvmStatic
    fun showText(context: Context, text: String) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show()
    }
}

/*
 * The application class of the audio library; its helper maps the shared theme setting to one of
 * two styles.
 */
package com.braravio.library.app

import android.content.Context
import androidx.annotation.StyleRes
import androidx.preference.PreferenceManager
import com.braravio.androidlibrary.app.LibAndroidApplication

class LibAudioApplication : LibAndroidApplication() {

    companion object {
        /**
         * The dark style when the "theme" setting is "dark", else the light one.
         */
        @JvmStatic
        fun selectTheme(context: Context, @StyleRes light: Int, @StyleRes dark: Int): Int {
            val theme = PreferenceManager.getDefaultSharedPreferences(context).getString("theme", "light")
            // A missing setting, or any value other than "dark", gives the light style.
            return if (theme == "dark") dark else light
        }
    }
}

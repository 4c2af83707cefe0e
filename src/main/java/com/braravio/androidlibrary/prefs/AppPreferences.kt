/*
 * A thin wrapper for reading and writing int settings in the default shared preferences, reached
 * through the application instance.
 */
package com.braravio.androidlibrary.prefs

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.braravio.androidlibrary.app.LibAndroidApplication

/**
 * Whole-number values over the app's default shared preferences.
 */
class AppPreferences private constructor(private val shared: SharedPreferences) {

    fun getInt(key: String): Int = shared.getInt(key, 0)

    fun putInt(key: String, value: Int) {
        shared.edit().putInt(key, value).apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(): AppPreferences {
            // Each call makes a new wrapper over the same preferences, and it needs
            // LibAndroidApplication.instance to be set.
            return AppPreferences(PreferenceManager.getDefaultSharedPreferences(LibAndroidApplication.instance))
        }
    }
}

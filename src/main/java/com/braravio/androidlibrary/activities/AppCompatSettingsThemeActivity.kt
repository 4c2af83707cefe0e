/*
 * Recreates the activity when the subclass's theme setting changes, listening to the default
 * preferences from onCreate until onDestroy.
 */
package com.braravio.androidlibrary.activities

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.PreferenceManager

/**
 * Listens to the default shared preferences while it lives, and recreates itself when the theme
 * setting changes.
 */
abstract class AppCompatSettingsThemeActivity : AppCompatThemeActivity(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    abstract fun getThemeKey(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy keeps the destroyed activity from receiving further
        // changes.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    override fun onSharedPreferenceChanged(shared: SharedPreferences, key: String) {
        if (key == getThemeKey()) {
            // recreate() runs onCreate again, where getThemeResource reads the new setting.
            recreate()
        }
    }
}

/*
 * Shows the app's settings screen as a preference fragment, built from the settings preference XML
 * resource.
 */
package com.braravio.recorder.ui.fragment

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.braravio.recorder.R

class SettingFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
    }
}

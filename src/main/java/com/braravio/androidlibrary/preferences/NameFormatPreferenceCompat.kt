/*
 * An EditTextPreference subtype for the recording name pattern, with a static helper that opens
 * the standard edit-text dialog for it from a settings fragment.
 */
package com.braravio.androidlibrary.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.EditTextPreference
import androidx.preference.EditTextPreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat

/**
 * The name format of new recordings: a SimpleDateFormat pattern, edited in a text dialog.
 */
class NameFormatPreferenceCompat(context: Context, attrs: AttributeSet?) :
    EditTextPreference(context, attrs) {

    companion object {
        @JvmStatic
        fun showDialog(caller: PreferenceFragmentCompat, key: String) {
            val dialog = EditTextPreferenceDialogFragmentCompat.newInstance(key)
            // The dialog finds its preference by key through the target fragment, so the caller
            // must hold a preference with that key.
            dialog.setTargetFragment(caller, 0)
            dialog.show(caller.parentFragmentManager, "name_format_dialog")
        }
    }
}

/*
 * The volume setting with its own dialog. showDialog opens VolumeDialog for the preference's key,
 * the dialog shows a seek bar at the stored value, and OK writes the bar's position back through
 * SeekBarPreference.value.
 */
package com.braravio.library.widgets

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import com.braravio.androidlibrary.preferences.SeekBarPreference

/**
 * The recording volume in percent (0 to 200, 100 keeps the samples as they are).
 */
class RecordingVolumePreference(context: Context, attrs: AttributeSet?) : SeekBarPreference(context, attrs) {

    /**
     * A seek bar dialog; OK stores the chosen volume.
     */
    class VolumeDialog : PreferenceDialogFragmentCompat() {
        private var seekBar: SeekBar? = null

        override fun onCreateDialogView(context: Context): View {
            val bar = SeekBar(context)
            // A stored value above 200 shows as a full bar.
            bar.max = MAX_VOLUME
            bar.progress = (preference as SeekBarPreference).value
            seekBar = bar
            return bar
        }

        override fun onDialogClosed(positiveResult: Boolean) {
            // Setting value persists it and updates the summary: 150 is stored and shown as "150".
            // Cancel leaves the value unchanged.
            if (positiveResult) {
                (preference as SeekBarPreference).value = seekBar!!.progress
            }
        }
    }

    companion object {
        const val MAX_VOLUME = 200

        @JvmStatic
        fun showDialog(caller: PreferenceFragmentCompat, key: String) {
            val dialog = VolumeDialog()
            // The base dialog reads its preference key from the "key" argument and looks the
            // preference up in the target fragment.
            dialog.arguments = Bundle().apply { putString("key", key) }
            dialog.setTargetFragment(caller, 0)
            dialog.show(caller.parentFragmentManager, "volume_dialog")
        }
    }
}

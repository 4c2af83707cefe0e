/*
 * Builds the recording format from the settings; only the sample rate comes from the preferences.
 */
package com.braravio.library.app

import android.content.Context
import android.media.AudioFormat
import androidx.preference.PreferenceManager

/**
 * The recording settings: the "sample_rate" setting, mono, 16-bit PCM.
 */
class AudioSettings(val sampleRate: Int, val channelConfig: Int, val audioFormat: Int) {

    companion object {
        @JvmStatic
        fun get(context: Context): AudioSettings {
            val rate = PreferenceManager.getDefaultSharedPreferences(context).getString("sample_rate", "44100")!!
            // The setting is stored as a string, so a non-numeric value makes toInt throw
            // NumberFormatException.
            return AudioSettings(rate.toInt(), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        }
    }
}

/*
 * Picks a sample rate that AudioRecord accepts for the given channel and encoding settings,
 * falling back through a list of common rates.
 */
package com.braravio.androidlibrary.sound

import android.media.AudioRecord
import com.braravio.library.app.AudioSettings

object SoundUtils {
    private val RATES = intArrayOf(44100, 48000, 22050, 16000, 11025, 8000)

    /**
     * The rate when AudioRecord can record it with these settings, else the first common rate
     * that it can (44100 Hz, the one every device is meant to take, when none answers).
     */
    @JvmStatic
    fun getSupportedRate(settings: AudioSettings, rate: Int): Int {
        if (isSupported(settings, rate)) {
            return rate
        }
        return RATES.firstOrNull { isSupported(settings, it) } ?: 44100
    }

    private fun isSupported(settings: AudioSettings, rate: Int): Boolean {
        // getMinBufferSize returns a negative error code for combinations the device can't record,
        // so a positive size means the rate is supported.
        return AudioRecord.getMinBufferSize(rate, settings.channelConfig, settings.audioFormat) > 0
    }
}

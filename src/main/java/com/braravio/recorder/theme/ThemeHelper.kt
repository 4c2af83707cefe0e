/*
 * Applies the same "dark" rule as LibAudioApplication.selectTheme, to a mode string.
 */
package com.braravio.recorder.theme

object ThemeHelper {
    @JvmStatic
    fun isDarkTheme(mode: String): Boolean = mode == "dark"
}

/*
 * An int preference that persists its value and shows it as the summary every time the value is
 * set.
 */
package com.braravio.androidlibrary.preferences

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.preference.DialogPreference

/**
 * A whole number, chosen in a seek bar dialog.
 */
open class SeekBarPreference(context: Context, attrs: AttributeSet?) :
    DialogPreference(context, attrs) {

    var value: Int = 0
        set(value) {
            field = value
            persistInt(value)
            summary = value.toString()
        }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any {
        return a.getInt(index, 0)
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // With nothing stored, the XML default is used: android:defaultValue 100 gives value 100
        // and summary "100". A missing default gives 0.
        value = getPersistedInt(defaultValue as? Int ?: 0)
    }
}

/*
 * Holds EditTextDialog, a small builder-style wrapper: callers set a title, starting text and an
 * OK listener, show it, and read the typed text back with inputText, usually from inside the
 * listener.
 */
package com.braravio.androidlibrary.widgets

import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.braravio.androidlibrary.R

object OpenFileDialog {

    /**
     * An alert dialog around one text field; OK hands the text on to the confirm listener.
     */
    class EditTextDialog(private val context: Context) {
        /**
         * One field serves for the object's whole life, and show() puts it into the dialog, so
         * build a new EditTextDialog for each showing.
         */
        private val input = EditText(context)
        private var title: String? = null
        private var confirmListener: DialogInterface.OnClickListener? = null

        fun setTitle(title: String) {
            this.title = title
        }

        fun setInputText(text: String) {
            input.setText(text)
            // Puts the cursor after the given text.
            input.setSelection(text.length)
        }

        fun setOnConfirmListener(listener: DialogInterface.OnClickListener) {
            confirmListener = listener
        }

        fun inputText(): String = input.text.toString()

        fun show() {
            AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(R.string.ok, confirmListener)
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }
}

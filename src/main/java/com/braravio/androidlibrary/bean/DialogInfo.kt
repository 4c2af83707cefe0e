/*
 * A response body parsed by Gson; the field names match the JSON keys.
 */
package com.braravio.androidlibrary.bean

/**
 * The update server's answer: dialog_state 1002 asks for the update dialog.
 */
class DialogInfo {
    var dialog_state: Int = 0
    var package_name: String = ""
}

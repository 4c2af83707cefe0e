/*
 * A base activity that applies a style chosen by the subclass before AppCompat builds its window,
 * and reads the shared "theme" setting. ScreenReceiver is a nested helper that reacts to the
 * screen turning off for one registered activity.
 */
package com.braravio.androidlibrary.activities

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

abstract class AppCompatThemeActivity : AppCompatActivity() {

    /**
     * A style above 0 is applied before the content is set; 0 and -1 keep the manifest's theme.
     */
    abstract fun getThemeResource(): Int

    /**
     * The value of the "theme" setting: "light" or "dark".
     */
    fun getThemeMode(): String {
        return PreferenceManager.getDefaultSharedPreferences(this).getString("theme", "light")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val theme = getThemeResource()
        if (theme > 0) {
            // setTheme must come before super.onCreate; if it ran later, the window and views
            // would be made with the manifest's theme.
            setTheme(theme)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Listens for the screen going off; by default it lets the registered activity show over the
     * lock screen.
     */
    open class ScreenReceiver : BroadcastReceiver() {
        private var activity: Activity? = null

        /**
         * Keeps the activity so that unregister and onScreenOff can use it; pair each register
         * with one unregister before the activity is destroyed.
         */
        fun register(activity: Activity) {
            this.activity = activity
            activity.registerReceiver(this, IntentFilter(Intent.ACTION_SCREEN_OFF))
        }

        fun unregister() {
            // Without a registered activity this does nothing, so a second call has no effect.
            activity?.unregisterReceiver(this)
            activity = null
        }

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_SCREEN_OFF) {
                onScreenOff()
            }
        }

        protected open fun onScreenOff() {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
    }
}

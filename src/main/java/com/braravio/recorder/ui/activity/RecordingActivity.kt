/*
 * The screen for a running recording. On first open it starts RecordingService, a one-second timer
 * shows the time since the service's start, and Stop halts the service and closes the screen. It
 * registers with AppActivityTracker for its lifetime and picks a light or dark style from the
 * settings.
 */
package com.braravio.recorder.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.braravio.androidlibrary.activities.AppCompatThemeActivity
import com.braravio.androidlibrary.app.LibAndroidApplication
import com.braravio.library.app.BaseLocalStorage
import com.braravio.library.app.LibAudioApplication
import com.braravio.recorder.R
import com.braravio.recorder.ui.service.RecordingService
import com.braravio.recorder.util.AppActivityTracker

/**
 * Shows the running recording's elapsed time and a Stop button.
 */
class RecordingActivity : AppCompatThemeActivity() {
    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            if (BaseLocalStorage.recordingFile != null) {
                // startedAt must use the elapsedRealtime clock: a start at 10000 with now at 75500
                // gives 65500 ms, shown as "01:05".
                val elapsed = SystemClock.elapsedRealtime() - RecordingService.startedAt
                findViewById<TextView>(R.id.recording_time).text = LibAndroidApplication.formatDuration(this@RecordingActivity, elapsed)
            }
            // The timer reposts even when no recording runs, so the time appears as soon as one
            // starts.
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recording)
        AppActivityTracker.getInstance().addActivity(this)
        // A saved state means the activity was recreated, for example on rotation or a theme
        // change, so the start already happened on first creation. resume opens the screen for a
        // recording that is already running.
        if (savedInstanceState == null && !intent.getBooleanExtra(EXTRA_RESUME, false)) {
            RecordingService.start(this)
        }
        findViewById<View>(R.id.stop_button).setOnClickListener {
            RecordingService.stop(this)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs once immediately and then every second; onPause removes it, so repeated resumes
        // don't stack timers.
        ticker.run()
    }

    override fun onPause() {
        handler.removeCallbacks(ticker)
        super.onPause()
    }

    override fun onDestroy() {
        AppActivityTracker.getInstance().removeActivity(this)
        super.onDestroy()
    }

    override fun getThemeResource(): Int {
        // Both style ids are positive, so the base class applies them before setContentView.
        return LibAudioApplication.selectTheme(
            this, R.style.AppThemeTransparentStatusBarLight,
            R.style.AppThemeTransparentStatusBarDark
        )
    }

    class Launcher {
        /**
         * resume false starts a new recording; true shows the one that is running.
         */
        fun launch(activity: Activity, resume: Boolean) {
            activity.startActivity(Intent(activity, RecordingActivity::class.java).putExtra(EXTRA_RESUME, resume))
        }
    }

    companion object {
        private const val EXTRA_RESUME = "resume"

        @JvmField
        val launcher = Launcher()
    }
}

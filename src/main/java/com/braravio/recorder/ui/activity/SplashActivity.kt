/*
 * Shows the splash layout and, one second after each start, checks WRITE_EXTERNAL_STORAGE,
 * requesting it when it is missing. Once the permission is granted, either at the check or in the
 * permission result, it opens HomeActivity and finishes itself. If the user denies it and a
 * rationale can still be shown, the splash just closes. If the system no longer shows a rationale,
 * a dialog offers to open the app settings or to close.
 */
package com.braravio.recorder.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.braravio.androidlibrary.activities.AppCompatThemeActivity
import com.braravio.androidlibrary.utils.ActivityUtils
import com.braravio.recorder.R
import com.braravio.recorder.util.AppActivityTracker
import com.braravio.recorder.util.AppSettingsLauncher

class SplashActivity : AppCompatThemeActivity() {
    private val handler = Handler()
    /**
     * A single Runnable instance, so onStop can remove exactly the callback that onStart posted.
     */
    private val checkLater = Runnable { checkStoragePermission() }

    private fun showPermissionDenied(requestCode: Int) {
        MaterialDialog(this).show {
            title(R.string.permission_issue)
            message(R.string.permission_explanation_blocked)
            // The splash stays open while the settings are shown; when the user comes back,
            // onStart schedules the permission check again.
            positiveButton(R.string.settings) { AppSettingsLauncher(it.context).open() }
            negativeButton(R.string.close) { finish() }
            cancelable(false)
            cancelOnTouchOutside(false)
        }
    }

    private fun checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 4097 must match the value checked in onRequestPermissionsResult, or the
            // result is ignored.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                4097
            )
        } else {
            openHome()
        }
    }

    private fun openHome() {
        startActivity(
            Intent(
                this,
                HomeActivity::class.java
            )
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ActivityUtils.prepare(this)
        AppActivityTracker.getInstance().addActivity(this)
    }

    override fun onDestroy() {
        AppActivityTracker.getInstance().removeActivity(this)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 4097) {
            if (!allGranted(grantResults)) {
                // A denial that can still show a rationale closes the splash; otherwise the
                // request is treated as blocked and the settings dialog explains it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    finish()
                } else {
                    showPermissionDenied(requestCode)
                }
            } else {
                openHome()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, one second after it, unless onStop comes first. openHome finishes
        // this activity, so after a grant it runs only once.
        handler.postDelayed(checkLater, 1000L)
    }

    override fun onStop() {
        handler.removeCallbacks(checkLater)
        super.onStop()
    }

    /**
     * Empty results, which can happen when the request is interrupted, count as not granted and so
     * take the denial path.
     */
    private fun allGranted(grantResults: IntArray): Boolean {
        if (grantResults.isEmpty()) {
            return false
        }
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    override fun getThemeResource(): Int {
        return -1
    }
}

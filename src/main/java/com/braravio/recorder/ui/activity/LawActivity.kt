/*
 * Shows a static layout and registers itself with AppActivityTracker from onCreate to onDestroy,
 * so a tracker-wide finish also closes it.
 */
package com.braravio.recorder.ui.activity

import android.os.Bundle
import com.braravio.androidlibrary.activities.AppCompatThemeActivity
import com.braravio.recorder.R
import com.braravio.recorder.util.AppActivityTracker

class LawActivity : AppCompatThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_law)
        AppActivityTracker.getInstance().addActivity(this)
        initViews()
    }

    override fun onDestroy() {
        AppActivityTracker.getInstance().removeActivity(this)
        super.onDestroy()
    }

    /**
     * Nothing is bound here; the layout is shown exactly as it was inflated.
     */
    private fun initViews() {
    }

    override fun getThemeResource(): Int {
        return 0
    }
}

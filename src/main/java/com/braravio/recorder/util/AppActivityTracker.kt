/*
 * Keeps one shared list of activities that callers add and remove, so finishAll can finish every
 * one of them at once.
 */
package com.braravio.recorder.util

import android.app.Activity

/**
 * The app's open activities, so that all of them can be finished at once.
 */
class AppActivityTracker private constructor() {
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAll() {
        // Loops over a copy, since a finishing activity may call removeActivity while the loop
        // runs.
        for (activity in ArrayList(activities)) {
            activity.finish()
        }
    }

    companion object {
        private val instance = AppActivityTracker()

        @JvmStatic
        fun getInstance(): AppActivityTracker = instance
    }
}

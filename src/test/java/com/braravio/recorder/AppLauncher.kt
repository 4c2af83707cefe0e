/*
 * Starts the app under Robolectric with the storage permission granted, then prints which activity
 * is in front and the non-empty texts shown on it.
 */
package com.braravio.recorder

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start here (mvn -q test -Dtest=AppLauncher): Robolectric is its host. Starts
 * SplashActivity from the launcher intent, grants storage as a user would, lets the splash's check
 * run and prints the activity in front and the texts on its screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val home = AppHost.startHome().get()
        // Half a second more lets work posted by Home show up before the screen is read.
        AppHost.idle(500)
        println("In front: " + home.javaClass.simpleName)
        println("On screen: " + AppHost.texts(home.window.decorView).joinToString(" | "))
    }
}

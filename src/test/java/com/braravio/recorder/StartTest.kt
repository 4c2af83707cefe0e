/*
 * Checks how the splash screen reaches home and how it handles the storage write permission, under
 * Robolectric. With the permission granted, the splash must start HomeActivity after one second in
 * front. Without it, the splash requests the permission with code 4097, and the tests call
 * onRequestPermissionsResult by hand. A grant opens home. A denial while a rationale should be
 * shown finishes the splash with no dialog. Any other denial, an empty result included, shows a
 * MaterialDialog: its positive button opens the app's system settings page and its negative button
 * finishes the splash.
 */
package com.braravio.recorder

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.braravio.recorder.AppHost.app
import com.braravio.recorder.ui.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The start and the storage permission. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val storage = Manifest.permission.WRITE_EXTERNAL_STORAGE

    @Test
    fun grantedOpensHomeOneSecondAfterStart() {
        shadowOf(app).grantPermissions(storage)
        // Left within the second, the splash opens nothing; back in front, it counts again.
        val left = AppHost.startSplash()
        AppHost.idle(500)
        // Paused and stopped at 500 ms, then left for another full second, the splash must start
        // nothing.
        left.pause().stop()
        AppHost.idle(1000)
        assertNull(shadowOf(app).peekNextStartedActivity())
        left.start()
        AppHost.idle(1000)
        assertEquals(HomeActivity::class.java.name, AppHost.nextActivity().component!!.className)

        val splash = AppHost.startSplash().get()
        // At 900 ms nothing has started; the next 100 ms makes exactly one second, which opens
        // home and finishes the splash.
        AppHost.idle(900)
        assertNull(shadowOf(app).peekNextStartedActivity())
        AppHost.idle(100)
        assertEquals(HomeActivity::class.java.name, AppHost.nextActivity().component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun grantInResultOpensHomeAndRationaleDenialCloses() {
        val splash = AppHost.startSplash().get()
        AppHost.idle(1000)
        // The request code checked here is the same 4097 that the tests later pass back to
        // onRequestPermissionsResult.
        assertEquals(4097, shadowOf(splash).lastRequestedPermission.requestCode)
        splash.onRequestPermissionsResult(4097, arrayOf(storage), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(HomeActivity::class.java.name, AppHost.nextActivity().component!!.className)

        val again = AppHost.startSplash().get()
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(storage, true)
        again.onRequestPermissionsResult(4097, arrayOf(storage), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(again.isFinishing)
        // Null means neither splash showed any dialog in this test.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun deniedForGoodOffersSettingsAndEmptyResultCountsAsDenied() {
        val splash = AppHost.startSplash().get()
        // Empty arrays, as Android delivers when a request is interrupted, must count as a denial
        // and bring up the dialog.
        splash.onRequestPermissionsResult(4097, arrayOf(), intArrayOf())
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(AppHost.texts(dialog.window!!.decorView).contains(app.getString(R.string.permission_issue)))
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        val settings = AppHost.nextActivity()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The data URI is "package:" followed by the application id.
        assertEquals("package:com.braravio.recorder", settings.dataString)
        // Opening the settings page leaves the splash running so it can be answered again.
        assertFalse(splash.isFinishing)

        // A second denial shows the dialog again, and this time the negative button must finish
        // the splash.
        splash.onRequestPermissionsResult(4097, arrayOf(storage), intArrayOf(PackageManager.PERMISSION_DENIED))
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        assertTrue(splash.isFinishing)
    }
}

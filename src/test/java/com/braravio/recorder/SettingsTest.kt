/*
 * Drives the Settings tab of the home screen under Robolectric and checks that each preference
 * takes effect: the theme recreates home, a storage folder is created or rejected with a dialog, a
 * refused sample rate shows a toast, the name-format and volume dialogs store their values, and
 * the law entry opens its activity. Some values are committed straight to AppHost.prefs with no
 * click, so the app must react to the preference change itself. Others go through click, which
 * taps the preference, and confirm, which presses the dialog's positive button. Each step calls
 * AppHost.idle before asserting.
 */
package com.braravio.recorder

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import com.braravio.recorder.AppHost.app
import com.braravio.recorder.ui.activity.HomeActivity
import com.braravio.recorder.ui.activity.LawActivity
import com.braravio.recorder.ui.fragment.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The Settings tab. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun click(home: HomeActivity, key: String) {
        // single() throws if home holds no SettingFragment or more than one, so the tab must
        // already be among the fragments of supportFragmentManager.
        val settings = home.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
        // The !! fails with a NullPointerException when no preference has this key.
        settings.findPreference<Preference>(key)!!.performClick()
        AppHost.idle()
    }

    private fun confirm(dialog: AlertDialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
    }

    @Test
    fun theDarkThemeRecreatesHomeInDarkColours() {
        // Counts only HomeActivity creations; it is registered before startHome, so the first
        // creation is counted too.
        var created = 0
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) {
                if (activity is HomeActivity) created++
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        val controller = AppHost.startHome()
        AppHost.idle(1000)
        assertEquals(1, created)
        AppHost.prefs.edit().putString("theme", "dark").commit()
        AppHost.idle()
        // Switching to "dark" must recreate home exactly once, taking the count from 1 to 2.
        assertEquals(2, created)
        val home = controller.get()
        val isLight = TypedValue()
        home.theme.resolveAttribute(android.R.attr.isLightTheme, isLight, true)
        // A data value of 0 means isLightTheme is false, so the theme in use is dark.
        assertEquals(0, isLight.data)
        // The colour is read from the parent of list_rv, not from the list itself.
        val list = home.findViewById<View>(R.id.list_rv).parent as View
        assertEquals(app.getColor(R.color.black), (list.background as ColorDrawable).color)
    }

    @Test
    fun aNewStorageFolderIsTakenAtOnceAndAnUnusableOneShowsErrorDialog() {
        AppHost.startHome()
        val folder = File(app.filesDir, "elsewhere")
        AppHost.prefs.edit().putString("storage_path", folder.path).commit()
        // Committing the path alone must create the folder, with no click or restart.
        assertTrue(folder.isDirectory)
        // "x" is written as a plain file, so "x/y" has a file as its parent and can never become a
        // directory.
        AppHost.prefs.edit().putString("storage_path", File(folder, "x").apply { writeText("") }.path + "/y").commit()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(AppHost.texts(dialog.window!!.decorView).any { it.contains("can't be used") })
    }

    @Test
    fun aRateThatAudioRecordRefusesShowsAToast() {
        AppHost.startHome()
        AppHost.prefs.edit().putString("sample_rate", "8000").commit()
        // 8000 is accepted silently, so no toast has been shown yet.
        assertEquals(0, ShadowToast.shownToastCount())
        AppHost.prefs.edit().putString("sample_rate", "3").commit()
        assertEquals("Not supported Hz", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theNameFormatAndVolumeDialogsStoreTheirValues() {
        val home = AppHost.startHome().get()
        click(home, "name_format")
        val names = ShadowDialog.getLatestDialog() as AlertDialog
        // The quotes are part of the value and must be stored exactly as typed.
        names.findViewById<EditText>(android.R.id.edit)!!.setText("'memo'")
        confirm(names)
        assertEquals("'memo'", AppHost.prefs.getString("name_format", null))

        click(home, "recording_volume")
        val volume = ShadowDialog.getLatestDialog() as AlertDialog
        // The SeekBar is found by type in the dialog's view tree, and 150 must come back as an
        // Int.
        AppHost.find(volume.window!!.decorView, SeekBar::class.java)!!.progress = 150
        confirm(volume)
        assertEquals(150, AppHost.prefs.getInt("recording_volume", 0))
    }

    @Test
    fun lawOpensLawActivity() {
        click(AppHost.startHome().get(), "law")
        AppHost.open(LawActivity::class.java)
    }
}

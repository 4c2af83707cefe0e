/*
 * Checks Home's tabs and titles, leaving by pressing back twice, and the update notice. For the
 * notice, each test points the update_server_url setting at a MockWebServer with one queued
 * answer, starts Home and waits for the request. It then runs the main looper until the dialog
 * shows, or checks that none appears.
 */
package com.braravio.recorder

import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.braravio.recorder.AppHost.app
import com.braravio.recorder.ui.activity.HomeActivity
import com.braravio.recorder.ui.activity.LawActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Tabs and titles, double back to leave, the update notice. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * One server per test instance; stopServer shuts it down after each test.
     */
    private val server = MockWebServer()

    @After
    fun stopServer() {
        server.shutdown()
    }

    private fun title(home: HomeActivity) = home.findViewById<TextView>(R.id.home_title).text.toString()

    @Test
    fun tabsTurnThePagerAndPagesCheckTheirTab() {
        val home = AppHost.startHome().get()
        val pager = home.findViewById<ViewPager>(R.id.home_view_pager)
        val tabs = home.findViewById<ViewGroup>(R.id.tab)
        // Home opens on the middle page, titled with the app name, not on the first tab.
        assertEquals(listOf("Player", "Record", "Settings"), (0 until 3).map { AppHost.texts(tabs.getChildAt(it))[0] })
        assertEquals(1, pager.currentItem)
        assertEquals("Sound Recorder", title(home))

        // A tab click moves the pager, and the title follows the page.
        tabs.getChildAt(0).performClick()
        assertEquals(0, pager.currentItem)
        assertEquals("Player", title(home))
        tabs.getChildAt(2).performClick()
        assertEquals("Settings", title(home))

        // Turning the pager directly also checks the matching tab. Its text takes blue500, while
        // the other two keep the same unchecked colour.
        pager.currentItem = 1
        assertEquals("Sound Recorder", title(home))
        val checked = ContextCompat.getColor(home, R.color.blue500)
        val colours = (0 until 3).map { AppHost.find(tabs.getChildAt(it), TextView::class.java)!!.currentTextColor }
        assertEquals(listOf(-0x999999, checked, -0x999999), colours)
    }

    @Test
    fun secondBackWithinTwoSecondsClosesEveryTrackedActivity() {
        val home = AppHost.startHome().get()
        // Started on its own, LawActivity must still finish, which shows that the whole tracked
        // list is finished together.
        val law = Robolectric.buildActivity(LawActivity::class.java).setup().get()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(app.getString(R.string.press_again_for_close), ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        // Waiting past the two seconds makes the next press count as a first press again: another
        // toast and no finish.
        Thread.sleep(3000)
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertFalse(home.isFinishing)
        assertEquals(2, ShadowToast.shownToastCount())
        // A press within two seconds of the last one finishes.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(home.isFinishing)
        assertTrue(law.isFinishing)
    }

    private fun startHomeWith(answer: MockResponse): HomeActivity {
        server.enqueue(answer)
        // Points the update check at the mock server before Home starts.
        AppHost.prefs.edit().putString("update_server_url", server.url("/").toString()).commit()
        val home = AppHost.startHome().get()
        // Blocks until the app has sent its request, so the check has run before the test goes on.
        server.takeRequest()
        return home
    }

    @Test
    fun state1002ShowsAStayingDialogThatOpensTheStorePage() {
        val home = startHomeWith(MockResponse().setBody("""{"dialog_state":1002,"package_name":"org.example.next"}"""))
        // The answer is handled off the main thread, so the test runs the looper until the dialog
        // shows.
        AppHost.waitFor { ShadowDialog.getLatestDialog() is MaterialDialog }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(AppHost.texts(dialog.window!!.decorView).contains(home.getString(R.string.newer_version_download)))
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // The store link takes package_name from the answer, and the dialog stays open after the
        // click.
        assertEquals("market://details?id=org.example.next", AppHost.nextActivity().dataString)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun blankPackageNameFallsBackToTheFixedName() {
        // A package name of only a space counts as blank, and the link falls back to the fixed
        // package name.
        startHomeWith(MockResponse().setBody("""{"dialog_state":1002,"package_name":" "}"""))
        AppHost.waitFor { ShadowDialog.getLatestDialog() is MaterialDialog }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals("market://details?id=com.havoicenew.recorder", AppHost.nextActivity().dataString)
    }

    @Test
    fun otherStateOrAFailedRequestShowsNothing() {
        // Another dialog state and a server error must both show no dialog. Each waits half a
        // second and runs the looper, so a late dialog would still appear before the check.
        startHomeWith(MockResponse().setBody("""{"dialog_state":1001,"package_name":"org.example.next"}"""))
        Thread.sleep(500)
        AppHost.idle()
        startHomeWith(MockResponse().setResponseCode(500))
        Thread.sleep(500)
        AppHost.idle()
        assertNull(ShadowDialog.getLatestDialog())
    }
}

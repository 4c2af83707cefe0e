/*
 * Checks the recordings list on Home against files that AppHost.recording writes with chosen
 * lengths and modification times. The tests wait on the looper until the list fills, then read the
 * order from RecordingAdapter and the row texts, colours and visible views. The sort tests drive
 * the sort dialog from the menu and read the stored choice from AppPreferences.
 */
package com.braravio.recorder

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.checkItem
import com.braravio.androidlibrary.activities.AppCompatThemeActivity
import com.braravio.androidlibrary.app.LibAndroidApplication
import com.braravio.androidlibrary.prefs.AppPreferences
import com.braravio.recorder.AppHost.app
import com.braravio.recorder.AppHost.recording
import com.braravio.recorder.ui.activity.HomeActivity
import com.braravio.recorder.ui.adapter.RecordingAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The recordings list and its sort. */
@RunWith(RobolectricTestRunner::class)
class PlayListTest {
    /**
     * One day in milliseconds, used to space the files' modification times.
     */
    private val day = 86_400_000L

    private fun list(home: HomeActivity) = home.findViewById<RecyclerView>(R.id.list_rv)

    private fun names(home: HomeActivity): List<String> {
        // Reads names from the adapter rather than the views, so rows off screen still count.
        val adapter = list(home).adapter as RecordingAdapter
        return (0 until adapter.itemCount).map { adapter.getItem(it).name }
    }

    @Test
    fun listsTheFolderNewestFirstWithDateAndDuration() {
        recording("old.wav", 3, 10 * day)
        // Sixty-five seconds, so the duration shows minutes as 01:05.
        recording("new.wav", 65, 20 * day)
        val home = AppHost.startHome().get()
        AppHost.waitFor { list(home).childCount == 2 }
        // By default the newest modification time comes first.
        assertEquals(listOf("new.wav", "old.wav"), names(home))
        val row = AppHost.texts(list(home).getChildAt(0))
        assertEquals(listOf("new.wav", LibAndroidApplication.formatDate(home, 20 * day), "01:05"), row)
        assertEquals(View.GONE, home.findViewById<View>(R.id.no_recordings_tv).visibility)

        // Settings and back: the list's view is made anew, and only its new receiver stays.
        home.findViewById<ViewGroup>(R.id.tab).getChildAt(2).performClick()
        home.findViewById<ViewGroup>(R.id.tab).getChildAt(0).performClick()
        AppHost.waitFor { list(home).childCount == 2 }
        // Only one screen receiver may remain registered, so the one from the old view was
        // unregistered.
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.broadcastReceiver is AppCompatThemeActivity.ScreenReceiver })
    }

    @Test
    fun anEmptyFolderShowsTheEmptyView() {
        val home = AppHost.startHome().get()
        AppHost.waitFor { home.findViewById<View>(R.id.no_recordings_tv).visibility == View.VISIBLE }
        // The progress view goes away once loading ends, even with nothing to show.
        assertEquals(View.GONE, home.findViewById<View>(R.id.progressEmpty).visibility)
    }

    @Test
    fun theLastRecordingIsSelectedOnce() {
        recording("a.wav", 1, 10 * day)
        recording("b.wav", 1, 20 * day)
        // last_recording names the file to highlight, and the app clears it to an empty string
        // once used, which the test waits for.
        AppHost.prefs.edit().putString("last_recording", "a.wav").commit()
        val home = AppHost.startHome().get()
        AppHost.waitFor { AppHost.prefs.getString("last_recording", null) == "" }
        AppHost.idle(500)
        val selected = app.getColor(R.color.selected_row)
        val colours = (0 until 2).map { (list(home).getChildAt(it).background as? ColorDrawable)?.color ?: 0 }
        // Rows are newest first, so a.wav is the second row and only it has the selected colour; a
        // row without a ColorDrawable counts as 0.
        assertEquals(listOf(0, selected), colours)
    }

    @Test
    fun anUnusableFolderShowsErrorDialogAndTheListStillLoads() {
        // A regular file stands where a folder is expected, so the storage path below it can't be
        // made into a folder.
        val blocker = File(app.filesDir, "a-file").apply { writeText("x") }
        AppHost.prefs.edit().putString("storage_path", File(blocker, "recordings").path).commit()
        val home = AppHost.startHome().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The error dialog shows at once, and the list still loads and ends up empty.
        assertTrue(AppHost.texts(dialog.window!!.decorView).any { it.contains("can't be used") })
        AppHost.waitFor { home.findViewById<View>(R.id.no_recordings_tv).visibility == View.VISIBLE }
    }

    /**
     * Picks the sort entry at index and confirms with button; the button chosen sets the
     * direction, as the orders below show.
     */
    private fun sort(home: HomeActivity, index: Int, button: WhichButton) {
        shadowOf(home).clickMenuItem(R.id.action_sort)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.checkItem(index)
        dialog.getActionButton(button).performClick()
    }

    @Test
    fun theSortDialogStoresTheOrderAndResortsAtOnce() {
        recording("b.wav", 1, 10 * day)
        recording("c.wav", 3, 20 * day)
        recording("a.wav", 2, 30 * day)
        val home = AppHost.startHome().get()
        home.findViewById<ViewGroup>(R.id.tab).getChildAt(0).performClick()
        AppHost.waitFor { list(home).adapter!!.itemCount == 3 }
        // The default order is newest first: a.wav at day 30, c.wav at 20 and b.wav at 10.
        assertEquals(listOf("a.wav", "c.wav", "b.wav"), names(home))

        sort(home, 1, WhichButton.POSITIVE)
        // Entry 1 with POSITIVE sorts by name from a to c and stores 1001 as the sub index.
        assertEquals(listOf("a.wav", "b.wav", "c.wav"), names(home))
        assertEquals(1001, AppPreferences.getInstance().getInt("sort_type_sub_index"))
        sort(home, 2, WhichButton.NEGATIVE)
        // Entry 2 with NEGATIVE sorts by length, longest first: 3, 2, then 1 second.
        assertEquals(listOf("c.wav", "a.wav", "b.wav"), names(home))
        assertEquals(1002, AppPreferences.getInstance().getInt("sort_type_sub_index"))
        sort(home, 0, WhichButton.POSITIVE)
        // Entry 0 with POSITIVE sorts oldest first and stores 0 as the sort index.
        assertEquals(listOf("b.wav", "c.wav", "a.wav"), names(home))
        assertEquals(0, AppPreferences.getInstance().getInt("sort_type_index"))
    }
}

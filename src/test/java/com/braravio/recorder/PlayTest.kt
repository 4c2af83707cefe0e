/*
 * Checks the playback dialog that opens from a tap on a row of the recordings list. openPlayback
 * writes one 60-second file, tells Robolectric's MediaPlayer its length, starts Home on the player
 * tab and taps the row. It keeps the file, Home, the PlayFragment and the dialog's view in fields.
 * Each test then drives the dialog's buttons and checks the time shown, the files in the folder,
 * the intents sent and the list after it reloads.
 */
package com.braravio.recorder

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braravio.recorder.AppHost.app
import com.braravio.recorder.ui.activity.HomeActivity
import com.braravio.recorder.ui.activity.RecordingActivity
import com.braravio.recorder.ui.fragment.PlayFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Play, rename, share and delete, from a tap on a row of the list. */
@RunWith(RobolectricTestRunner::class)
class PlayTest {
    private lateinit var file: File
    private lateinit var home: HomeActivity
    private lateinit var play: PlayFragment
    private lateinit var screen: View

    private fun openPlayback(name: String) {
        // Sixty seconds long, last modified one day after the epoch.
        file = AppHost.recording(name, 60, 86_400_000L)
        // The host's part: Robolectric's MediaPlayer learns a file's length from the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), ShadowMediaPlayer.MediaInfo(60000, 0))
        home = AppHost.startHome().get()
        home.findViewById<ViewGroup>(R.id.tab).getChildAt(0).performClick()
        val list = home.findViewById<RecyclerView>(R.id.list_rv)
        AppHost.waitFor { list.childCount == 1 }
        // Tapping the only row opens the dialog, and idle lets the fragment transaction run before
        // the fragment is looked up by tag.
        list.getChildAt(0).performClick()
        AppHost.idle()
        play = home.supportFragmentManager.findFragmentByTag("dialog_playback") as PlayFragment
        screen = play.dialog!!.window!!.decorView
    }

    private fun time() = screen.findViewById<TextView>(R.id.txtTime).text.toString()

    private fun rows(): List<String> {
        val list = home.findViewById<RecyclerView>(R.id.list_rv)
        // The first text of each row, which is the file name.
        return (0 until list.childCount).map { AppHost.texts(list.getChildAt(it))[0] }
    }

    @Test
    fun playsPausesSeeksSkipsAndReleasesAtTheEnd() {
        openPlayback("memo.wav")
        // The title, the 01:00 duration and the 00:00 start time show before playback.
        assertTrue(AppHost.texts(screen).containsAll(listOf("memo.wav", "01:00", "00:00")))
        val playButton = screen.findViewById<View>(R.id.btnPlay)
        playButton.performClick()
        fun after(ms: Long): String {
            AppHost.idle(ms)
            return time()
        }
        // Four seconds of looper time after play, the time reads 00:03.
        assertEquals("00:03", after(4000))
        // Forward jumps ahead, so one second later the time reads 00:14.
        screen.findViewById<View>(R.id.imgForward).performClick()
        assertEquals("00:14", after(1000))
        // Rewind goes back, so one second later the time reads 00:05.
        screen.findViewById<View>(R.id.imgRewind).performClick()
        assertEquals("00:05", after(1000))
        // Pausing holds the time at 00:05 through three more seconds.
        playButton.performClick()
        assertEquals("00:05", after(3000))
        playButton.performClick()
        val seekBar = screen.findViewById<SeekBar>(R.id.seekbar)
        assertEquals(60000, seekBar.max)
        // A user seek to 50000 ms moves playback, and one second later the time reads 00:51.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 50000, true)
        assertEquals("00:51", after(1000))
        // Ten more seconds pass the 60-second end, and both the time and the seek bar go back to
        // zero.
        assertEquals("00:00", after(10000))
        assertEquals(0, seekBar.progress)
    }

    @Test
    fun startingARecordingStopsThePlayback() {
        openPlayback("memo.wav")
        screen.findViewById<View>(R.id.btnPlay).performClick()
        AppHost.idle(2000)
        // The clicks leave service intents queued, and runService delivers them in order while
        // playback runs. Afterwards the playback dialog is gone and its time is back at 00:00.
        home.findViewById<View>(R.id.record_button).performClick()
        AppHost.open(RecordingActivity::class.java).get().findViewById<View>(R.id.stop_button).performClick()
        AppHost.runService()
        assertFalse(play.isAdded)
        assertEquals("00:00", time())
    }

    @Test
    fun renameKeepsTheExtensionAndReloadsTheList() {
        openPlayback("memo.wav")
        screen.findViewById<View>(R.id.btnRename).performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val input = AppHost.find(dialog.window!!.decorView, EditText::class.java)!!
        // The name is offered without its extension, and the extension is added back on confirm.
        assertEquals("memo", input.text.toString())
        input.setText("talk")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        assertFalse(file.exists())
        // The file is renamed in place: the old file is gone and talk.wav sits in the same folder.
        assertTrue(File(file.parentFile, "talk.wav").exists())
        assertEquals("talk.wav", screen.findViewById<TextView>(R.id.txtTitle).text.toString())
        // The dialog's title updates at once, but the list reloads off the main thread, so the
        // test waits for it.
        AppHost.waitFor { rows() == listOf("talk.wav") }
    }

    @Test
    fun shareSendsTheRecordingThroughAChooser() {
        openPlayback("memo.wav")
        screen.findViewById<View>(R.id.btnShare).performClick()
        // Sharing opens a chooser that wraps an ACTION_SEND intent.
        val chooser = AppHost.nextActivity()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The stream is a content URI from the app's FileProvider authority whose path ends with
        // the file's path, and the read grant lets the receiving app open it.
        assertEquals("com.braravio.recorder.fileprovider", uri.authority)
        assertTrue(uri.path!!.endsWith(file.path))
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun deleteAsksThenRemovesTheFileClosesAndReloads() {
        openPlayback("memo.wav")
        screen.findViewById<View>(R.id.btnDelete).performClick()
        // Delete asks first, and only the positive button removes the file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        assertFalse(file.exists())
        // The playback dialog closes, and the list reloads to the empty view.
        assertFalse(play.isAdded)
        AppHost.waitFor { home.findViewById<View>(R.id.no_recordings_tv).visibility == View.VISIBLE }
    }
}

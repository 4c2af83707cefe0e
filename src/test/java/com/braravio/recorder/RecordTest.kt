/*
 * Checks recording from the Record tab and from the controls notification. Before each test,
 * Robolectric's AudioRecord is given five samples to hand out on the first read and nothing after,
 * so the recorded file can be compared byte for byte. The tests send the app's service intents to
 * RecordingService through AppHost.runService and read the recording state through
 * BaseLocalStorage.
 */
package com.braravio.recorder

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.braravio.library.app.BaseLocalStorage
import com.braravio.recorder.AppHost.app
import com.braravio.recorder.ui.activity.RecordingActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Recording from the Record tab, and the recording controls. */
@RunWith(RobolectricTestRunner::class)
class RecordTest {
    /**
     * At a volume of 150 these both scale and clamp, since 30000 and -30000 go past the 16-bit
     * range.
     */
    private val samples = shortArrayOf(1000, -2000, 30000, -30000, 7)

    @Before
    fun giveSamples() {
        // The host's part: Robolectric's AudioRecord hands out these samples once, then none.
        var given = false
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, isBlocking: Boolean): Int {
                // Later reads return 0 after a short sleep, so the recording loop keeps turning
                // without data until it is stopped.
                if (given) {
                    Thread.sleep(5)
                    return 0
                }
                given = true
                samples.copyInto(data, offset)
                return samples.size
            }
        })
    }

    private fun recording() = BaseLocalStorage(app).isRecording()

    @Test
    fun theRecordTabRecordsAWavAtTheSetRateAndVolume() {
        AppHost.prefs.edit().putString("sample_rate", "8000").putInt("recording_volume", 150)
            .putString("name_format", "'take'").commit()
        val home = AppHost.startHome()
        home.get().findViewById<View>(R.id.record_button).performClick()
        val screen = AppHost.open(RecordingActivity::class.java).get()
        AppHost.runService()
        assertTrue(recording())
        AppHost.idle(3000)
        // The recording screen's clock has moved after three seconds of looper time.
        assertNotEquals("00:00", screen.findViewById<TextView>(R.id.recording_time).text.toString())
        // Pausing and resuming Home while recording starts RecordingActivity again with the resume
        // extra.
        home.pause().resume()
        val again = AppHost.nextActivity()
        assertEquals(RecordingActivity::class.java.name, again.component!!.className)
        assertTrue(again.getBooleanExtra("resume", false))

        screen.findViewById<View>(R.id.stop_button).performClick()
        AppHost.runService()
        assertTrue(screen.isFinishing)
        assertFalse(recording())
        // Expected file: a RIFF size of 46 is 36 plus 10 data bytes, a byte rate of 16000 is 8000
        // Hz times 2 bytes, and a data length of 10 is five samples of two bytes each.
        val expected = ByteBuffer.allocate(54).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(46).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(10)
        // Each sample times 150 / 100, clamped: 1000 to 1500, -2000 to -3000, 30000 to 32767,
        // -30000 to -32768 and 7 to 10.
        shortArrayOf(1500, -3000, 32767, -32768, 10).forEach { expected.putShort(it) }
        assertArrayEquals(expected.array(), File(BaseLocalStorage(app).folder, "take.wav").readBytes())
        assertEquals("take.wav", AppHost.prefs.getString("last_recording", null))
        // Once Home resumes, last_recording is used up and cleared to an empty string.
        home.pause().resume()
        AppHost.waitFor { AppHost.prefs.getString("last_recording", null) == "" }
    }

    @Test
    fun theControlsNotificationStartsAndStopsARecordingAndShowsOverTheLockScreen() {
        val home = AppHost.startHome().get()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The screen-off broadcast makes Home decide whether to show over the lock screen, and the
        // flag on its window gives the answer.
        fun overLockScreen(): Boolean {
            app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
            AppHost.idle()
            return home.window.attributes.flags and WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED != 0
        }
        assertFalse(overLockScreen())

        // Turning the setting on shows the notification at once, with a single start button.
        AppHost.prefs.edit().putBoolean("controls", true).commit()
        val start = notifications.allNotifications.single().actions.single()
        assertEquals(app.getString(R.string.start_recording), start.title)
        // The button's pending intent queues a toggle intent, which runService delivers.
        start.actionIntent.send()
        AppHost.runService()
        assertTrue(recording())
        // The same single notification now offers stop.
        val stop = notifications.allNotifications.single().actions.single()
        assertEquals(app.getString(R.string.stop_recording), stop.title)
        stop.actionIntent.send()
        AppHost.runService()
        assertFalse(recording())
        // Stopping leaves exactly one WAV file in the folder.
        assertTrue(BaseLocalStorage(app).folder.list()!!.single().endsWith(".wav"))
        // With the controls setting on, Home now shows over the lock screen.
        assertTrue(overLockScreen())

        AppHost.prefs.edit().putBoolean("controls", false).commit()
        // Turning the setting off removes the notification.
        assertTrue(notifications.allNotifications.isEmpty())
    }
}

/*
 * Test helpers that drive the app under Robolectric. They start the splash and Home the way the
 * launcher would, build each activity the app asked for from the started-activity queue, and feed
 * queued service intents to one RecordingService. The tests then step the main looper with idle or
 * waitFor and read the screen with find and texts.
 */
package com.braravio.recorder

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.braravio.recorder.ui.activity.HomeActivity
import com.braravio.recorder.ui.activity.SplashActivity
import com.braravio.recorder.ui.service.RecordingService
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import com.braravio.library.app.BaseLocalStorage
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/**
 * The host's part in the tests, as Android would do it: starts the app from its launcher intent,
 * starts the activities and the service that the app asks for, and runs the main looper.
 */
object AppHost {
    val app get() = RuntimeEnvironment.getApplication()
    val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Kept between calls so that a stop reaches the instance that started the recording.
     */
    private var service: ServiceController<RecordingService>? = null

    fun startSplash(): ActivityController<SplashActivity> {
        // Uses the manifest's launcher intent, so the test starts whatever activity the launcher
        // would.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
    }

    /** Starts the app with the storage permission granted, as a user would, and opens Home. */
    fun startHome(): ActivityController<HomeActivity> {
        // Granted before the splash starts, so its permission check passes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        startSplash()
        // A second of looper time lets the splash finish its check and start Home.
        idle(1000)
        return open(HomeActivity::class.java)
    }

    /** Starts the activity that the app started last. */
    fun <T : Activity> open(type: Class<T>): ActivityController<T> {
        val intent = nextActivity()
        // Fails the test if the app started some other activity than the one expected.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    fun nextActivity(): Intent = shadowOf(app).nextStartedActivity

    /** Hands the intents that the app sent to RecordingService on to its one instance. */
    fun runService() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            // The object outlives a test while Robolectric gives each test a new application, so a
            // controller left from an earlier test is replaced.
            if (service?.get()?.application !== app) {
                service = Robolectric.buildService(RecordingService::class.java).create()
            }
            service!!.withIntent(intent).startCommand(0, 0)
        }
    }

    /** Puts a silent WAV file (8 kHz, mono, 16-bit) into the storage folder. */
    fun recording(name: String, seconds: Int, modified: Long): File {
        val file = File(BaseLocalStorage(app).scan(), name)
        // The header is all zeros except a byte rate of 16000 at offset 28, followed by seconds *
        // 16000 zero bytes; 65 seconds gives 1,040,044 bytes in all.
        file.writeBytes(ByteBuffer.allocate(44 + seconds * 16000).order(ByteOrder.LITTLE_ENDIAN).putInt(28, 16000).array())
        file.setLastModified(modified)
        return file
    }

    fun idle(ms: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Runs the main looper until the condition holds: work on other threads posts to it. */
    fun waitFor(condition: () -> Boolean) {
        // Real time, not looper time, since the condition waits on work done by other threads.
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    /** The first view of the type under view. */
    fun <T : View> find(view: View, type: Class<T>): T? = when {
        // Checks the view itself before its children, depth first.
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /** The texts shown on the screen under view. */
    fun texts(view: View): List<String> = when {
        // A hidden view hides its whole subtree.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

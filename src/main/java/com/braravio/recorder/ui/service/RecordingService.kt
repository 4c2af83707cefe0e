/*
 * Runs microphone recording as a started service, with intents carrying a start, stop or toggle
 * action arriving through onStartCommand. That method starts or stops a recording depending on
 * whether BaseLocalStorage.recordingFile is set. A recording names its file, starts an AudioRecord
 * and hands it to a worker thread, which writes scaled 16-bit samples into a WAV file until the
 * shared running flag drops and then fills in the header. Stopping clears the flag, joins that
 * thread, clears recordingFile and stores the file name as last_recording. After each change,
 * refresh redraws or removes the controls notification, whose button sends the toggle action back
 * here.
 */
package com.braravio.recorder.ui.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.IBinder
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import com.braravio.library.app.AudioSettings
import com.braravio.library.app.BaseLocalStorage
import com.braravio.recorder.R
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Records from the microphone into a 16-bit PCM WAV file in the storage folder, and shows the
 * "controls" notification while that setting is on.
 */
class RecordingService : Service() {
    /**
     * Written by the main thread and read by the worker loop, so volatile lets the loop see the
     * stop.
     */
    @Volatile
    private var running = false
    private var thread: Thread? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The running state is read from the shared recordingFile rather than from this instance.
        // A start while recording or a stop while idle therefore does nothing, and an unknown or
        // null action falls through.
        val recording = BaseLocalStorage.recordingFile != null
        when (intent?.action) {
            ACTION_START -> if (!recording) startRecording()
            ACTION_STOP -> if (recording) stopRecording()
            ACTION_TOGGLE -> if (recording) stopRecording() else startRecording()
        }
        // If the system kills the service, it isn't recreated until a new intent arrives.
        return START_NOT_STICKY
    }

    /**
     * The samples are scaled by the recording volume (percent) and named by the name format.
     */
    private fun startRecording() {
        val settings = AudioSettings.get(this)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val volume = prefs.getInt("recording_volume", 100)
        val format = prefs.getString("name_format", getString(R.string.default_name_format))
        // The name format is a SimpleDateFormat pattern applied to now, and the file goes into the
        // folder that scan returns. A quoted pattern such as 'take' gives a fixed name, so the
        // same file is written over each time.
        val file = File(BaseLocalStorage(this).scan(), SimpleDateFormat(format!!).format(Date()) + ".wav")
        // The minimum size is in bytes; with 16-bit samples it holds bufferSize / 2 samples, which
        // is the read size passed to write.
        val bufferSize = AudioRecord.getMinBufferSize(settings.sampleRate, settings.channelConfig, settings.audioFormat)
        val record = AudioRecord(
            MediaRecorder.AudioSource.MIC, settings.sampleRate, settings.channelConfig,
            settings.audioFormat, bufferSize
        )
        record.startRecording()
        // Setting recordingFile is what marks a recording as running for onStartCommand and for
        // startControls.
        BaseLocalStorage.recordingFile = file
        // Kept in the companion so code outside the service can work out the elapsed time on the
        // same clock.
        startedAt = SystemClock.elapsedRealtime()
        running = true
        // running must be true before the thread starts, or its loop would end at once.
        thread = Thread { write(record, file, settings.sampleRate, volume, bufferSize / 2) }.apply { start() }
        EventBus.getDefault().post("start_recording")
        // Refreshing after recordingFile is set makes the notification offer the stop button.
        refresh(this)
    }

    /**
     * Runs on the worker thread and owns the AudioRecord from here on, stopping and releasing it
     * after the loop; samples is the read size in shorts.
     */
    private fun write(record: AudioRecord, file: File, rate: Int, volume: Int, samples: Int) {
        // Opening with rw keeps any existing bytes, so the file is truncated next; use closes it
        // even if a write throws.
        RandomAccessFile(file, "rw").use { out ->
            out.setLength(0)
            // 44 zero bytes hold the place of the header, so samples start at offset 44; the real
            // header replaces them at the end, once the length is known.
            out.write(ByteArray(44))
            val buffer = ShortArray(samples)
            // Holds one read's worth of samples as little-endian bytes, the byte order WAV uses.
            val bytes = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN)
            while (running) {
                val n = record.read(buffer, 0, samples)
                // A negative count is an AudioRecord error code and ends the recording; zero just
                // loops again.
                if (n < 0) break
                // Resets the position, so each read fills the array from the start and only its
                // first n * 2 bytes are written.
                bytes.clear()
                for (i in 0 until n) {
                    // Scales by the volume percent and clamps to the 16-bit range. At 150, 1000
                    // becomes 1500, 30000 becomes 45000 and is clamped to 32767, and 7 becomes 10
                    // by integer division.
                    bytes.putShort((buffer[i] * volume / 100).coerceIn(-32768, 32767).toShort())
                }
                out.write(bytes.array(), 0, n * 2)
            }
            record.stop()
            record.release()
            // The data length is the file length less the header; five samples give 10 bytes and a
            // RIFF size of 46.
            out.seek(0)
            out.write(wavHeader(rate, (out.length() - 44).toInt()))
        }
    }

    /**
     * Needs a recording in progress, since recordingFile is read with !!; onStartCommand only
     * calls it in that state.
     */
    private fun stopRecording() {
        // Clearing the flag before join lets the loop end. join waits until the header is written,
        // so the file is complete before recordingFile is cleared and last_recording is stored.
        running = false
        thread?.join()
        thread = null
        val file = BaseLocalStorage.recordingFile!!
        BaseLocalStorage.recordingFile = null
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("last_recording", file.name).apply()
        refresh(this)
        stopSelf()
    }

    companion object {
        private const val ACTION_START = "com.braravio.recorder.START"
        private const val ACTION_STOP = "com.braravio.recorder.STOP"
        private const val ACTION_TOGGLE = "com.braravio.recorder.TOGGLE"
        private const val CHANNEL = "controls"
        private const val NOTIFICATION_ID = 1

        /**
         * When the running recording started, in elapsedRealtime ms.
         */
        @Volatile
        var startedAt = 0L
            private set

        /**
         * Both start and stop go through startService, so the request reaches onStartCommand as an
         * ACTION_START or ACTION_STOP intent.
         */
        fun start(context: Context) {
            context.startService(Intent(context, RecordingService::class.java).setAction(ACTION_START))
        }

        fun stop(context: Context) {
            context.startService(Intent(context, RecordingService::class.java).setAction(ACTION_STOP))
        }

        /**
         * Shows or removes the controls notification by the "controls" setting, in line with the
         * recording state.
         */
        @JvmStatic
        fun refresh(context: Context) {
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("controls", false)) {
                startControls(context)
            } else {
                stopControls(context)
            }
        }

        @JvmStatic
        fun startControls(context: Context) {
            val manager = context.getSystemService(NotificationManager::class.java)
            // Creating a channel whose id already exists doesn't add a second one, so this can run
            // on every refresh.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.controls), NotificationManager.IMPORTANCE_LOW)
            )
            val recording = BaseLocalStorage.recordingFile != null
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent. The button always
            // sends ACTION_TOGGLE, and onStartCommand decides between start and stop.
            val toggle = PendingIntent.getService(
                context, 0, Intent(context, RecordingService::class.java).setAction(ACTION_TOGGLE),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The button label and the text follow recordingFile at the moment of the call, which
            // is why refresh follows each state change.
            val action = context.getString(if (recording) R.string.stop_recording else R.string.start_recording)
            val notification = NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.tab_record_selected)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(if (recording) R.string.recording else R.string.controls))
                .setOngoing(true)
                .addAction(0, action, toggle)
                .build()
            // The fixed id makes each call replace the shown notification rather than add one, and
            // stopControls cancels that same id.
            manager.notify(NOTIFICATION_ID, notification)
        }

        @JvmStatic
        fun stopControls(context: Context) {
            context.getSystemService(NotificationManager::class.java).cancel(NOTIFICATION_ID)
        }
    }
}

/**
 * The 44-byte header of a mono 16-bit PCM WAV file with dataLength bytes of samples.
 */
private fun wavHeader(rate: Int, dataLength: Int): ByteArray {
    // Fields in order: a RIFF size of 36 + dataLength, a 16-byte fmt chunk with format 1 (PCM),
    // one channel and the sample rate, a byte rate of rate * 2 and a block align of 2 for 16-bit
    // mono, then the data chunk's length. At 8000 Hz the byte rate is 16000.
    return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + dataLength).put("WAVE".toByteArray())
        .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate)
        .putInt(rate * 2).putShort(2).putShort(16)
        .put("data".toByteArray()).putInt(dataLength)
        .array()
}

/*
 * Shows one recording in a dialog anchored to the bottom of the screen and plays it with a
 * MediaPlayer. The dialog has a seek bar, elapsed-time text, ten-second skip buttons, and rename,
 * share and delete actions. onCreate reads the recording from a parcelable argument, then
 * onCreateDialog inflates the layout and wires every control to the player methods. A single
 * player field is created on demand by startPlayer or playFrom and torn down by releasePlayer,
 * which also resets the seek bar, time text and paused flag. A Handler reposts progressRunnable
 * every second while a player exists, and the seek, pause and resume paths remove the pending post
 * before scheduling a new one.
 */
package com.braravio.recorder.ui.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.LightingColorFilter
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import app.common.util.share.ShareHelper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.braravio.androidlibrary.app.BaseStorage
import com.braravio.androidlibrary.app.LibAndroidApplication
import com.braravio.androidlibrary.utils.ClickGuard
import com.braravio.androidlibrary.widgets.OpenFileDialog
import com.braravio.library.app.BaseLocalStorage
import com.braravio.library.app.BaseLocalStorage.RecordingUri
import com.braravio.recorder.R
import com.braravio.recorder.ui.activity.HomeActivity
import com.braravio.recorder.theme.ThemeHelper
import org.greenrobot.eventbus.EventBus

import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Dialog fragment whose player lives from the first play tap or seek-bar drag until completion,
 * delete, rename, stop or destruction.
 */
class PlayFragment : DialogFragment() {

    /**
     * Read once from the "recording_item" argument; the rename and delete buttons throw
     * NullPointerException when it is absent.
     */
    private var recording: RecordingUri? = null
    /**
     * Null whenever nothing is loaded; the controls check it before use, and releasePlayer sets it
     * back to null.
     */
    private var player: MediaPlayer? = null
    private var phoneListener: PhoneCallListener? = null
    private var dialog: AlertDialog? = null
    private val speedOptions = ArrayList<String>()
    /**
     * Read by the play button before it is flipped. False means the next tap starts or resumes
     * playback, and true means the next tap pauses it.
     */
    private var paused = false
    private var durationMinutes: Long = 0
    private var storage: BaseLocalStorage? = null
    var seekBar: SeekBar? = null
        private set
    private var playButton: ImageView? = null
    var timeView: TextView? = null
        private set
    private var titleView: TextView? = null
    private var durationView: TextView? = null
    /**
     * Posts run on the thread that created the fragment; progressRunnable is the only callback
     * posted to it.
     */
    private val handler = Handler()

    protected fun getStorage(): BaseLocalStorage? {
        return storage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        storage = BaseLocalStorage(activity)

        recording = arguments?.getParcelable("recording_item")

        // Read duration from the fragment arguments.
        val time = recording?.duration ?: 0L
        // Whole minutes of the recording length. For example, 125000 ms gives 2 minutes.
        durationMinutes = TimeUnit.MILLISECONDS.toMinutes(time)

        // Builds speed labels starting at 0.5 in 0.05 steps while the value stays below 3.0, each
        // formatted to two decimals, such as "0.50", "0.55" and "0.60".
        var speed = 0.5f
        while (speed < 3.0) {
            speedOptions.add(String.format("%.2f", speed))
            speed += 0.05f
        }
    }

    @SuppressLint("DefaultLocale")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val dialogBuilder = AlertDialog.Builder(activity)

        /* Get the layout inflater */

        val inflater = activity?.layoutInflater
        val view = inflater?.inflate(R.layout.fragment_play, null)

        // Rewind and forward buttons.
        view?.findViewById<ImageView>(R.id.imgRewind)?.setOnClickListener {
            if (ClickGuard.isClickAllowed())
                rewind()
        }
        view?.findViewById<ImageView>(R.id.imgForward)?.setOnClickListener {
            if (ClickGuard.isClickAllowed())
                skipForward()
        }

        // Rename, share and delete buttons.
        val btnRename = view?.findViewById<FloatingActionButton>(R.id.btnRename)
        btnRename?.setOnClickListener {
            // The rename, share and delete handlers read the recording and context at tap time,
            // and rename and delete throw if either is missing.
            val context = context ?: throw NullPointerException()
            showRenameDialog(context, recording ?: throw NullPointerException())
        }
        val btnShare = view?.findViewById<FloatingActionButton>(R.id.btnShare)
        btnShare?.setOnClickListener {
            ShareHelper.share(activity, recording)
        }
        val btnDelete = view?.findViewById<FloatingActionButton>(R.id.btnDelete)
        btnDelete?.setOnClickListener { showDeleteDialog(recording ?: throw NullPointerException()) }

        // Position seek bar.
        seekBar = view?.findViewById(R.id.seekbar)
        // The cast requires the host to be HomeActivity, whose theme mode picks the dark or light
        // blue tint.
        val activity = activity as HomeActivity? ?: throw NullPointerException()

        val seekBarColorResource = if (ThemeHelper.isDarkTheme(activity.getThemeMode()))
            R.color.icon_blue_dark
        else
            R.color.icon_blue_light

        // Passes the chosen theme color as both the multiplier and the added color, so the track
        // and thumb are tinted toward it.
        val barColor = LightingColorFilter(
            resources.getColor(seekBarColorResource),
            resources.getColor(seekBarColorResource))
        seekBar?.progressDrawable?.colorFilter = barColor
        seekBar?.thumb?.colorFilter = barColor
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is true only for user drags. Progress set by progressRunnable arrives with
            // fromUser false, so it never seeks the player again.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // While a player exists, a user drag seeks it and refreshes the time text at once.
                // For example, a position of 125000 ms gives 2 minutes and 125 - 120 = 5 seconds,
                // shown as "02:05". The pending update is then replaced by a fresh one a second
                // later.
                if (player != null && fromUser) {
                    player!!.seekTo(progress)
                    // Remove previous execution of Runnable and schedule progress update again.
                    handler.removeCallbacks(progressRunnable)
                    val player = player ?: throw NullPointerException()
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(player.currentPosition.toLong())
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(player.currentPosition.toLong()) - TimeUnit.MINUTES.toSeconds(minutes)
                    timeView?.text = String.format("%02d:%02d", minutes, seconds)
                    scheduleProgressUpdate()
                } else if (player == null && fromUser) {
                    // Start playing from new seek bar position.
                    playFrom(progress)
                    // On success, playFrom leaves player set, so later steps of the same drag take
                    // the seek branch above. After a failed prepare, player stays null and the
                    // next step tries again.
                    scheduleProgressUpdate()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Remove Runnable for progress updates when we start interacting with seek bar.
                if (player != null) {
                    handler.removeCallbacks(progressRunnable)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeks once more to the final thumb position and restarts the one-second updates
                // that onStartTrackingTouch removed.
                if (player != null) {
                    handler.removeCallbacks(progressRunnable)
                    player?.seekTo(seekBar.progress)
                    val player = player ?: throw NullPointerException()
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(player.currentPosition.toLong())
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(player.currentPosition.toLong()) - TimeUnit.MINUTES.toSeconds(minutes)
                    timeView?.text = String.format("%02d:%02d", minutes, seconds)

                    scheduleProgressUpdate()
                }
            }
        })

        playButton = view?.findViewById(R.id.btnPlay)
        timeView = view?.findViewById(R.id.txtTime)
        titleView = view?.findViewById(R.id.txtTitle)
        durationView = view?.findViewById(R.id.txtDuration)

        // Passes the flag before flipping it, so the first tap starts playback and sets paused to
        // true, and the next tap pauses.
        playButton?.setOnClickListener {
            applyPlayState(paused)
            paused = !paused
        }

        // A null or empty name shows as empty text; the date and duration lines below throw if no
        // recording was passed.
        titleView?.text = if (TextUtils.isEmpty(recording?.name)) "" else recording?.name
        view?.findViewById<TextView>(R.id.txtDate)?.text = LibAndroidApplication.formatDate(context, recording!!.date)
        durationView?.text = LibAndroidApplication.formatDuration(context, recording!!.duration)
        // Before the first play the seek bar is in milliseconds too, so a drag starts from there.
        seekBar?.max = recording!!.duration.toInt()

        dialogBuilder.setView(view)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialogBuilder.create()
    }

    /**
     * Packs the recording under "recording_item", the key onCreate reads, into the arguments of a
     * new fragment; the fragment this is called on is not changed.
     */
    fun newInstance(recording: RecordingUri): PlayFragment {
        val f = PlayFragment()
        val b = Bundle()
        b.putParcelable("recording_item", recording)
        f.arguments = b
        return f
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases a live player when the fragment is destroyed, so playback and the
        // keep-screen-on flag stop with it.
        if (player != null) {
            releasePlayer()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()

        // Clears the dialog background and stretches the window to full width at the bottom of the
        // screen, with its height wrapping the content.
        val window = getDialog()?.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        val params = window?.attributes
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.BOTTOM
        window?.attributes = params

        // Disable buttons from dialog
        val alertDialog = getDialog() as AlertDialog?
        alertDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
        alertDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.isEnabled = false
        alertDialog?.getButton(AlertDialog.BUTTON_NEUTRAL)?.isEnabled = false
    }

    override fun dismiss() {
        super.dismiss()
        // After the framework dismissal, also closes the alert held in the dialog field if it is
        // showing.
        dismissDialog()
    }

    fun stop() {
        releasePlayer()
    }

    /**
     * Skips the currently playing file 10 seconds forward.
     */
    fun skipForward() {
        if (player != null) {
            if (player!!.isPlaying) {
                // Acts only while playing. For example, with a 60000 ms file at 55000 ms, the
                // target of 65000 exceeds the duration, so the seek goes to 59000, one second
                // before the end.
                var timeToSeek = player!!.currentPosition + 10000

                if (timeToSeek > player!!.duration) {
                    // Go to the end of file.
                    timeToSeek = player!!.duration - 1000
                    player!!.seekTo(timeToSeek)
                    return
                }

                player!!.seekTo(timeToSeek)
            }
        }
    }

    /**
     * Rewinds the currently playing file 10 seconds back.
     */
    fun rewind() {
        // Acts only while playing. Positions at or below 10000 ms go to 0, so 7000 becomes 0 and
        // 25000 becomes 15000.
        if (player != null) {
            if (player!!.isPlaying) {
                val currentPosition = player!!.currentPosition
                var timeToRewind = 0

                // Check if we have less than 10 seconds left.
                if (currentPosition > 10000)
                    timeToRewind = currentPosition - 10000

                player!!.seekTo(timeToRewind)
            }
        }
    }

    /**
     * Method which shows the delete dialog to user.
     */
    private fun showDeleteDialog(recording: RecordingUri) {
        val context = context ?: throw NullPointerException()

        val builder = AlertDialog.Builder(context)

        builder.setTitle(R.string.dialog_title_delete)
        builder.setMessage("...\\" + recording.name + "\n\n" + context.getString(R.string.dialog_text_delete))
        // The confirm handler releases the player before deleting the file through its uri. It
        // then posts the string "delete_success" on the default EventBus for subscribers.
        builder.setPositiveButton(R.string.dialog_action_delete) { dialog, _ ->
            dialog.cancel()
            releasePlayer()
            BaseStorage.deleteFile(this.context, recording.uri)
            EventBus.getDefault().post("delete_success")
        }
        builder.setNegativeButton(R.string.dialog_action_cancel) { dialog, _ -> dialog.cancel() }

        showAlertDialog(builder)
    }

    /**
     * Method which shows rename dialog to user.
     */
    private fun showRenameDialog(context: Context, recording: RecordingUri) {
        val editDialog = OpenFileDialog.EditTextDialog(context)
        editDialog.setTitle(context.getString(R.string.save_recording_dialog_title))
        // The edit field starts with the name minus its extension, so the user edits only the base
        // name.
        editDialog.setInputText(BaseStorage.removeExtension(recording.name))

        editDialog.setOnConfirmListener(DialogInterface.OnClickListener { _, _ ->
            releasePlayer()
            // The old extension is joined with a dot after the typed text. The player is released
            // before the rename, the title then shows the new name, and "rename_success" is posted
            // on the default EventBus.
            val oldFileExtension = BaseStorage.getExtension(recording.name)
            val newFileName = String.format("%s.%s", editDialog.inputText(), oldFileExtension)
            getStorage()?.rename(recording.uri, newFileName)
            titleView?.text = newFileName

            EventBus.getDefault().post("rename_success")
        })

        showEditDialog(editDialog)
    }

    fun showEditDialog(editDialog: OpenFileDialog.EditTextDialog) {
        editDialog.show()
    }

    fun showAlertDialog(builder: AlertDialog.Builder) {
        builder.show()
    }

    /**
     * Maps false to a start when no player exists or a resume otherwise, and maps true to a pause.
     */
    private fun applyPlayState(value: Boolean) {
        if (!value) {
            if (player == null) {
                startPlayer()
            } else {
                resumePlayer()
            }
        } else {
            pausePlayer()
        }
    }

    /**
     * Only called while player is null. Preparation is synchronous; after an IOException the
     * player is released and player is null again.
     */
    private fun playFrom(position: Int) {
        player = MediaPlayer()

        try {
            if (player != null)
                player!!.setDataSource(activity ?: throw NullPointerException(), recording?.uri ?: throw NullPointerException())
            // Preparation is synchronous, so the seek bar max can be set to the player's duration
            // before seeking. The bar then counts the same milliseconds the player reports.
            player!!.prepare()

            // Set the SeekBar max to be same as the duration of the file.
            if (seekBar != null)
                seekBar!!.max = player?.duration ?: throw NullPointerException()
            player!!.seekTo(position)
            player!!.start()
            playButton?.setImageResource(R.drawable.ic_pause)
            // Set to true here so the next tap of the play button pauses the playback this method
            // started.
            paused = true

            // On completion the player is released, which puts the bar and the time text back to
            // zero.
            player!!.setOnCompletionListener { releasePlayer() }
        } catch (e: IOException) {
            Log.e("PlaybackFragment", "prepare() failed")
            player?.release()
            player = null
        }

        // Keeps the screen on during playback; releasePlayer clears the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun dismissDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    /**
     * Returns false, so startPlayer registers no PhoneCallListener and releasePlayer has none to
     * remove.
     */
    fun isCallListeningEnabled(): Boolean {
        return false
    }

    /**
     * Method which pauses the currently playing audio file playback.
     */
    private fun pausePlayer() {
        // Modify the play button icon.
        playButton?.setImageResource(R.drawable.ic_play)

        // Stop the progress updates.
        handler.removeCallbacks(progressRunnable)
        // Pause the player.
        player?.pause()
    }

    /**
     * Method which resumes the currently playing audio file playback.
     */
    private fun resumePlayer() {
        // Modify the play button icon.
        playButton?.setImageResource(R.drawable.ic_pause)

        // Stop the progress updates.
        handler.removeCallbacks(progressRunnable)
        // Resume the player.
        player?.start()
        // Resuming restarts the one-second updates that pausePlayer removed.
        scheduleProgressUpdate()
    }

    private val progressRunnable = object : Runnable {
        override fun run() {
            // Ends the chain once player is null. Otherwise it copies the position in milliseconds
            // to the bar and the time text and posts itself again.
            val player = this@PlayFragment.player ?: return
            val currentPosition = player.currentPosition
            seekBar?.progress = currentPosition
            timeView?.text = LibAndroidApplication.formatDuration(context, currentPosition.toLong())
            scheduleProgressUpdate()
        }
    }

    private fun scheduleProgressUpdate() {
        // Each call queues another run one second out; the seek, pause and resume paths remove the
        // pending run first.
        handler.postDelayed(progressRunnable, 1000)
    }

    private fun startPlayer() {
        playButton?.setImageResource(R.drawable.ic_pause)

        player = MediaPlayer()

        if (isCallListeningEnabled()) {
            // Set the call listener.
            phoneListener = PhoneCallListener()
            (context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE)
        }

        try {
            if (player != null)
                player!!.setDataSource(activity ?: throw NullPointerException(), recording?.uri ?: throw NullPointerException())
            // Prepares synchronously, so the seek bar max can be set from the player's duration
            // right after this call.
            player!!.prepare()

            // Set the SeekBar max to be same as the duration of the file.
            if (seekBar != null)
                seekBar!!.max = player?.duration ?: throw NullPointerException()

            player!!.setOnPreparedListener { player?.start() }
        } catch (e: IOException) {
            Log.e("PlaybackFragment", "prepare() failed")
            player?.release()
            // After a failed prepare, the player is released and left null. The completion
            // listener below is then skipped, and the scheduled update finds no player and stops.
            player = null
        }

        player?.setOnCompletionListener { releasePlayer() }
        scheduleProgressUpdate()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Shared teardown for completion, delete, rename, stop and destruction. It runs when no player
     * exists too, still resetting the controls, the paused flag and the screen flag.
     */
    private fun releasePlayer() {
        // Modify the play button icon.
        playButton?.setImageResource(R.drawable.ic_play)

        // Remove the Runnable.
        handler.removeCallbacks(progressRunnable)
        if (player != null) {
            // Close the MediaPlayer.
            player!!.stop()
            player!!.reset()
            player!!.release()
            player = null
        }
        paused = false

        timeView?.text = "00:00"
        seekBar?.progress = 0


        // Remove the PhoneCallListener.
        if (phoneListener != null) {
            val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            tm.listen(phoneListener, PhoneStateListener.LISTEN_NONE)
            phoneListener = null
        }

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Phone call listener which pauses playback while a call is active.
     */
    inner class PhoneCallListener : PhoneStateListener() {
        // Need these values to pause/start the audio playback when user is on the phone.
        private var wasPlaying = false

        /**
         * OFFHOOK pauses a playing player and remembers that it did. IDLE resumes only if this
         * listener paused it and the player is still not playing, then forgets. Other states are
         * ignored.
         */
        override fun onCallStateChanged(state: Int, incomingNumber: String) {
            when (state) {
                TelephonyManager.CALL_STATE_OFFHOOK -> if (player != null && player!!.isPlaying) {
                    pausePlayer()
                    wasPlaying = true
                }
                TelephonyManager.CALL_STATE_IDLE -> {
                    if (wasPlaying) {
                        if (player != null && !player!!.isPlaying) {
                            resumePlayer()
                        }
                    }
                    wasPlaying = false
                }
                else -> {
                }
            }
        }
    }
}

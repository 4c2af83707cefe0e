package app.recording.callback

import com.braravio.library.app.BaseLocalStorage

interface RecordingListener {
    /**
     * Receives the recording chosen in the list together with its position there.
     */
    fun onRecordingReady(position: Int, recording: BaseLocalStorage.RecordingUri)
}

package app.recording.callback

import com.braravio.library.app.BaseLocalStorage

interface RecordingListener {
    /**
     * Receives a RecordingUri result together with the integer source it came from.
     */
    fun onRecordingReady(source: Int, result: BaseLocalStorage.RecordingUri)
}

/*
 * Manages the folder that recordings live in: resolves it from the settings, creates it, lists its
 * audio files with their lengths, and renames files. RecordingUri carries one listed file as a
 * Parcelable, and the shared recordingFile marks the file that listings skip.
 */
package com.braravio.library.app

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.preference.PreferenceManager
import java.io.File
import java.io.RandomAccessFile

/**
 * The storage folder of the recordings: the "storage_path" setting, by default "recordings" under
 * the app's external files.
 */
class BaseLocalStorage(context: Context?) {
    /**
     * The application context is kept so a storage object never holds an activity; a null context
     * throws here.
     */
    private val context: Context = context!!.applicationContext

    val folder: File
        get() {
            val path = PreferenceManager.getDefaultSharedPreferences(context).getString("storage_path", "")
            return if (path.isNullOrBlank()) File(context.getExternalFilesDir(null), "recordings") else File(path)
        }

    /**
     * Readies the folder; throws when it can't be used.
     */
    fun scan(): File {
        val dir = folder
        if (!dir.isDirectory && !dir.mkdirs() || !dir.canWrite()) {
            throw RuntimeException("The storage folder can't be used: $dir")
        }
        return dir
    }

    fun isRecording(): Boolean = recordingFile != null

    /**
     * The audio files of the folder, less the one being recorded.
     */
    fun list(): List<RecordingUri> {
        // listFiles gives null when the folder is missing or unreadable.
        val files = folder.listFiles() ?: return emptyList()
        // Extensions are lowercased, so "TAKE.WAV" is listed. File equality compares paths.
        // duration opens every listed file, so each call does disk I/O per file.
        return files.filter { it.isFile && it != recordingFile && it.extension.lowercase() in AUDIO_EXTENSIONS }
            .map { RecordingUri(it.name, it.lastModified(), duration(it), Uri.fromFile(it)) }
    }

    fun rename(uri: Uri, newName: String): Boolean {
        val file = File(uri.path!!)
        // Keeps the file in its own folder; newName is the whole name including the extension, and
        // false means the rename failed.
        return file.renameTo(File(file.parentFile, newName))
    }

    /**
     * The length in ms: from the header for WAV, else from the media's metadata (0 when unknown).
     */
    private fun duration(file: File): Long {
        try {
            if (file.extension.equals("wav", true)) {
                RandomAccessFile(file, "r").use {
                    // A WAV header keeps the byte rate little-endian at offset 28, with samples
                    // after 44 bytes: an 88244-byte file at 88200 bytes/s gives 1000 ms. readInt
                    // is big-endian, hence the byte swap.
                    it.seek(28)
                    val byteRate = Integer.reverseBytes(it.readInt()).toLong()
                    return if (byteRate > 0) (file.length() - 44) * 1000 / byteRate else 0
                }
            }
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(file.path)
                return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
            } finally {
                retriever.release()
            }
        } catch (e: Exception) {
            // Unreadable or malformed files are listed with length 0 rather than failing the
            // listing.
            return 0
        }
    }

    class RecordingUri(val name: String, val date: Long, val duration: Long, val uri: Uri) : Parcelable {

        /**
         * createFromParcel must read the fields in this same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeLong(date)
            dest.writeLong(duration)
            dest.writeParcelable(uri, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RecordingUri> {
                override fun createFromParcel(source: Parcel): RecordingUri {
                    return RecordingUri(
                        source.readString()!!, source.readLong(), source.readLong(),
                        source.readParcelable(Uri::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<RecordingUri?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * recordingFile is volatile so that a write on one thread is seen by the listing thread and
     * the UI timer.
     */
    companion object {
        private val AUDIO_EXTENSIONS = setOf("wav", "m4a", "mp3", "3gp", "aac", "amr", "ogg", "flac")

        /**
         * The file that a running recording writes into; null while none runs.
         */
        @Volatile
        @JvmStatic
        var recordingFile: File? = null
    }
}

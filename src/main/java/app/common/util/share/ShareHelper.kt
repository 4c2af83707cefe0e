/*
 * Offers a recording to other apps: its file becomes a FileProvider content URI, sent through a
 * system chooser that grants the receiver read access.
 */
package app.common.util.share

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import com.braravio.library.app.BaseLocalStorage
import com.braravio.recorder.R
import java.io.File

object ShareHelper {
    /**
     * A chooser over ACTION_SEND with the recording, readable by the receiver.
     */
    @JvmStatic
    fun share(activity: Activity?, recording: BaseLocalStorage.RecordingUri?) {
        if (activity == null || recording == null) return
        // The authority must match the provider declared for this package, and the file must lie
        // under that provider's paths, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(recording.uri.path!!))
        val send = Intent(Intent.ACTION_SEND)
            .setType("audio/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.str_shared_via)))
    }
}

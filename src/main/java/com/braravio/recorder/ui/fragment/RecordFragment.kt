/*
 * The recording tab's fragment: a button opens RecordingActivity to start a new recording, and a
 * label shows the storage folder's path.
 */
package com.braravio.recorder.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.braravio.library.app.BaseLocalStorage
import com.braravio.recorder.R
import com.braravio.recorder.ui.activity.RecordingActivity

/**
 * The Record tab: one button that starts a recording, and the storage folder under it.
 */
class RecordFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_record, container, false)
        view.findViewById<View>(R.id.record_button).setOnClickListener {
            // false asks RecordingActivity to start a recording rather than show one that is
            // running.
            RecordingActivity.launcher.launch(requireActivity(), false)
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so a folder changed in the settings shows on return; the activity
        // is attached while the fragment is resumed.
        view?.findViewById<TextView>(R.id.record_folder)?.text = BaseLocalStorage(activity).folder.path
    }
}

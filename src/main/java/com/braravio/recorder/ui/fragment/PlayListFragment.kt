/*
 * Shows the stored recordings in a RecyclerView and opens a playback dialog for the one the user
 * picks. onCreate registers with EventBus and creates the storage. setupViews, run from
 * onViewCreated, builds the adapter and screen receiver. onResume rescans storage, reloads the
 * list and reselects the recording saved under "last_recording". EventBus string messages for
 * delete, rename and recording start close the dialog and reload the list or stop playback.
 * onDestroy undoes this setup.
 */
package com.braravio.recorder.ui.fragment

import android.os.Bundle
import android.preference.PreferenceManager
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.isItemChecked
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.braravio.androidlibrary.activities.AppCompatThemeActivity
import com.braravio.androidlibrary.prefs.AppPreferences
import com.braravio.androidlibrary.widgets.ErrorDialog
import com.braravio.library.app.BaseLocalStorage
import com.braravio.recorder.R
import com.braravio.recorder.theme.ThemeHelper
import com.braravio.recorder.ui.activity.HomeActivity
import com.braravio.recorder.ui.activity.RecordingActivity
import com.braravio.recorder.ui.adapter.RecordingAdapter
import app.recording.callback.RecordingListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * As the adapter's listener, this fragment gets onRecordingReady and answers it by opening the
 * playback dialog.
 */
class PlayListFragment : Fragment(), RecordingListener {
    private var recyclerView: RecyclerView? = null
    private var adapter: RecordingAdapter? = null
    private var storage: BaseLocalStorage? = null
    private var screenReceiver: AppCompatThemeActivity.ScreenReceiver? = null
    /**
     * Holds the most recently created playback dialog; each showPlayback call replaces it.
     */
    private var playFragment: PlayFragment? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun itemDelete(event: String) {
        if ("delete_success" == event) {
            if (adapter != null) {
                playFragment?.dismiss()
                // Closes the dialog first so it does not keep showing an item that was removed or
                // renamed, then reloads with no follow-up runnable.
                adapter?.load(true, null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun itemRename(event: String) {
        if ("rename_success" == event) {
            if (adapter != null) {
                playFragment?.dismiss()
                adapter?.load(true, null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the unregister in onDestroy, so messages keep arriving while the view is torn
        // down and rebuilt.
        EventBus.getDefault().register(this)
        storage = BaseLocalStorage(activity)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.recordinglist, menu)
        val item = menu.findItem(R.id.action_sort)
        val title = SpannableString(item.title)
        val white = ContextCompat.getColor(activity!!, R.color.default_color_50_white)
        // The span covers the whole title, from 0 to its length, so the sort item is drawn
        // entirely in the half-white color.
        title.setSpan(ForegroundColorSpan(white), 0, title.length, 0)
        item.title = title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_playlist, container, false)
    }

    override fun onDestroy() {
        // The dialog is dismissed before the fragment finishes destroying.
        if (playFragment != null && playFragment!!.isVisible) {
            playFragment!!.dismiss()
        }
        super.onDestroy()
        // adapter and screenReceiver are only set in setupViews, so this requires that a view was
        // created at least once.
        adapter!!.release()
        screenReceiver!!.unregister()
        EventBus.getDefault().unregister(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_sort) {
            showSortDialog()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val settings = PreferenceManager.getDefaultSharedPreferences(activity)

        try {
            // A failed scan shows an error dialog but does not stop the list from loading below.
            storage!!.scan()
        } catch (e: RuntimeException) {
            ErrorDialog.show(activity, e)
        }

        // With the "" default, an absent key means there is no recording to reselect, and load
        // gets false as its first argument.
        val lastRecording = settings.getString("last_recording", "")
        // Passed to load as its second argument. It shows again the progress text and icon hidden
        // just below, then selects and scrolls to the saved recording if one is found.
        val next = Runnable {
            val position = findRecordingIndex(lastRecording)
            adapter!!.progressEmpty.visibility = View.GONE
            adapter!!.progressText.visibility = View.VISIBLE
            adapter!!.iv_default_icon.visibility = View.VISIBLE
            if (position != -1) {
                adapter!!.select(position)
                recyclerView!!.smoothScrollToPosition(position)
                // After the smooth scroll, a direct scrollToPosition is posted on the UI thread.
                activity!!.runOnUiThread { recyclerView!!.scrollToPosition(position) }
            }
        }
        adapter!!.progressText.visibility = View.GONE
        adapter!!.iv_default_icon.visibility = View.GONE
        adapter!!.load(!lastRecording!!.isEmpty(), next)
        // If storage reports a recording in progress, RecordingActivity is opened again.
        openRecording()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startRecord(msg: String) {
        if ("start_recording" == msg) {
            // Playback is stopped before the dialog is dismissed when a new recording starts.
            playFragment?.stop()
            playFragment?.dismiss()
        }
    }

    private fun openRecording() {
        if (storage!!.isRecording()) {
            RecordingActivity.launcher.launch(activity!!, true)
        }
    }

    private fun showSortDialog() {
        val dialog = MaterialDialog(activity!!)
        dialog.cornerRadius(16f)
        dialog.title(R.string.sort_by)

        // The dialog opens with the saved "sort_type_index" checked.
        dialog.listItemsSingleChoice(R.array.sort, initialSelection = AppPreferences.getInstance().getInt("sort_type_index"))
        dialog.positiveButton(-1, getString(R.string.ok), SortConfirmAction())
        dialog.negativeButton(-1, getString(R.string.cancel), SortCancelAction())
        dialog.show()
    }

    /**
     * Stores the checked position, for example the third item gives 2, or 0 when none is checked.
     * It sets the sub index to 1001, then refreshes the list.
     */
    private inner class SortConfirmAction : (MaterialDialog) -> Unit {
        override fun invoke(materialDialog: MaterialDialog) {
            val type = when {
                materialDialog.isItemChecked(0) -> 0
                materialDialog.isItemChecked(1) -> 1
                materialDialog.isItemChecked(2) -> 2
                else -> 0
            }
            AppPreferences.getInstance().putInt("sort_type_index", type)
            AppPreferences.getInstance().putInt("sort_type_sub_index", 1001)
            refreshRecordings()
        }
    }

    /**
     * Saves the checked position just as the confirm action does, but writes 1002 as the sub
     * index.
     */
    private inner class SortCancelAction : (MaterialDialog) -> Unit {
        override fun invoke(materialDialog: MaterialDialog) {
            val type = when {
                materialDialog.isItemChecked(0) -> 0
                materialDialog.isItemChecked(1) -> 1
                materialDialog.isItemChecked(2) -> 2
                else -> 0
            }
            AppPreferences.getInstance().putInt("sort_type_index", type)
            AppPreferences.getInstance().putInt("sort_type_sub_index", 1002)
            refreshRecordings()
        }
    }

    private fun refreshRecordings() {
        adapter?.refresh()
    }

    override fun onRecordingReady(position: Int, recording: BaseLocalStorage.RecordingUri) {
        showPlayback(recording)
    }

    private fun setupViews(view: View) {
        val activity: HomeActivity = activity as HomeActivity
        if (ThemeHelper.isDarkTheme(activity.getThemeMode())) {
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.black))
        } else {
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.recordinglist_bg))
        }

        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)

        recyclerView = view.findViewById(R.id.list_rv)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.setHasFixedSize(true)

        // A view made anew replaces the adapter and the receiver of the one before it.
        adapter?.release()
        // An anonymous subclass with an empty body, so RecordingAdapter's own behavior is used
        // unchanged.
        adapter = object : RecordingAdapter(activity, recyclerView) {

        }
        // The adapter is given the "no recordings" text view to use as its empty view.
        adapter?.setEmptyView(view.findViewById(R.id.no_recordings_tv))
        recyclerView?.adapter = adapter
        adapter?.setListener(this)

        screenReceiver?.unregister()
        // The preference is read each time the screen turns off. The base handler runs only while
        // recording or when "controls" is true.
        screenReceiver = object : AppCompatThemeActivity.ScreenReceiver() {
            public override fun onScreenOff() {
                // only react while recording or when controls are enabled
                if (!storage!!.isRecording() && !preferences.getBoolean("controls", false)) return
                super.onScreenOff()
            }
        }
        screenReceiver?.register(activity)
    }

    private fun showPlayback(recording: BaseLocalStorage.RecordingUri) {
        try {
            playFragment = PlayFragment().newInstance(recording)
            // If there is no activity, the method returns without showing. playFragment still
            // refers to the new instance, and any exception from creating or showing it is caught
            // and ignored.
            playFragment?.show(activity?.supportFragmentManager?.beginTransaction()?: return, "dialog_playback")
        }catch (e: Exception) {

        }
    }

    /**
     * Returns the first index whose item name equals name, or -1 when no item matches.
     */
    private fun findRecordingIndex(name: String?): Int {
        val shared = PreferenceManager.getDefaultSharedPreferences(context)
        val itemCount = adapter!!.itemCount
        for (i in 0 until itemCount) {
            val item = adapter?.getItem(i)
            if (item?.name == name) {
                // The saved name is cleared on the first match, so the recording is reselected
                // only once. With items "a" and "b" and name "b", this returns 1 and empties
                // "last_recording".
                val edit = shared.edit()
                edit.putString("last_recording", "")
                edit.apply()
                return i
            }
        }
        return -1
    }

    override fun onDestroyView() {
        // Only calls super. The adapter and receiver stay in place until the next setupViews
        // replaces them or onDestroy releases them.
        super.onDestroyView()
    }

}

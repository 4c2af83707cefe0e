/*
 * A list adapter for the recordings in the storage folder. load reads and sorts the listing on one
 * background thread, then swaps the rows in on the main thread; refresh re-sorts the rows already
 * held. A tap highlights its row and reports it to the listener. The adapter also shows a progress
 * view and an optional empty view found beside the RecyclerView.
 */
package com.braravio.recorder.ui.adapter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.recording.callback.RecordingListener
import com.braravio.androidlibrary.app.LibAndroidApplication
import com.braravio.androidlibrary.prefs.AppPreferences
import com.braravio.library.app.BaseLocalStorage
import com.braravio.library.app.BaseLocalStorage.RecordingUri
import com.braravio.recorder.R
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The rows of the storage folder's recordings, in the stored sort order: sort_type_index 0 date,
 * 1 name, 2 size; sort_type_sub_index 1001 ascending, anything else descending.
 */
open class RecordingAdapter(private val activity: Activity, recyclerView: RecyclerView?) :
    RecyclerView.Adapter<RecordingAdapter.Holder>() {

    private val storage = BaseLocalStorage(activity)
    /**
     * A single thread, so loads run one after another in the order they were called.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())
    private var items: List<RecordingUri> = emptyList()
    private var selected = -1
    private var emptyView: View? = null
    private var listener: RecordingListener? = null

    /**
     * recyclerView must not be null, and its parent must contain these three views.
     */
    private val root = recyclerView!!.parent as View
    val progressEmpty: View = root.findViewById(R.id.progressEmpty)
    val progressText: View = root.findViewById(R.id.progressText)
    val iv_default_icon: View = root.findViewById(R.id.iv_default_icon)

    /**
     * Reads the listing off the main thread, then shows the sorted rows and runs done on the main
     * thread.
     */
    fun load(clearSelection: Boolean, done: Runnable?) {
        // Shown on the main thread before the work starts, and hidden when the result arrives.
        progressEmpty.visibility = View.VISIBLE
        executor.execute {
            val list = sort(storage.list())
            handler.post {
                // items is replaced only on the main thread, the same thread where rows are bound.
                items = list
                if (clearSelection) selected = -1
                progressEmpty.visibility = View.GONE
                notifyDataSetChanged()
                emptyView?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                done?.run()
            }
        }
    }

    /**
     * Sorts the rows again by the stored order.
     */
    fun refresh() {
        val current = items.getOrNull(selected)
        items = sort(items)
        // RecordingUri has no equals, so indexOf finds the same object again. With no selection,
        // getOrNull(-1) is null and selected stays -1.
        selected = items.indexOf(current)
        notifyDataSetChanged()
    }

    private fun sort(list: List<RecordingUri>): List<RecordingUri> {
        val prefs = AppPreferences.getInstance()
        val comparator: Comparator<RecordingUri> = when (prefs.getInt("sort_type_index")) {
            1 -> compareBy { it.name.lowercase() }
            // Sorting by size reads each file's length from disk on every comparison.
            2 -> compareBy { File(it.uri.path!!).length() }
            else -> compareBy { it.date }
        }
        // For example, index 1 with sub index 1001 gives names A to Z, ignoring case; index 0 with
        // any other sub index gives newest first.
        return if (prefs.getInt("sort_type_sub_index") == 1001) list.sortedWith(comparator)
        else list.sortedWith(comparator.reversed())
    }

    fun select(p: Int) {
        val old = selected
        selected = p
        // Redraws only the old and new rows, changing their backgrounds.
        if (old != -1) notifyItemChanged(old)
        notifyItemChanged(p)
    }

    fun getItem(i: Int): RecordingUri = items[i]

    override fun getItemCount(): Int = items.size

    fun setEmptyView(v: View) {
        emptyView = v
    }

    fun setListener(listener: RecordingListener) {
        this.listener = listener
    }

    fun release() {
        // Interrupts a running load and drops queued results, so no rows change after release;
        // load must not be called afterwards.
        executor.shutdownNow()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_recording, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.date.text = LibAndroidApplication.formatDate(activity, item.date)
        holder.duration.text = LibAndroidApplication.formatDuration(activity, item.duration)
        // A colour of 0 gives a transparent background.
        holder.itemView.setBackgroundColor(
            if (position == selected) ContextCompat.getColor(activity, R.color.selected_row) else 0
        )
        holder.itemView.setOnClickListener {
            // Uses the position at tap time, since rows may have moved after binding; the value is
            // NO_POSITION while the row is being removed.
            val p = holder.adapterPosition
            if (p != RecyclerView.NO_POSITION) {
                select(p)
                listener?.onRecordingReady(p, items[p])
            }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.item_name)
        val date: TextView = view.findViewById(R.id.item_date)
        val duration: TextView = view.findViewById(R.id.item_duration)
    }
}

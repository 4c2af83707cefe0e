/*
 * An application base that publishes itself as a static instance once created, so static helpers
 * can reach a Context. Its companion builds Retrofit clients for the update server and formats
 * dates and durations for display.
 */
package com.braravio.androidlibrary.app

import android.app.Application
import android.content.Context
import android.text.format.DateUtils
import androidx.preference.PreferenceManager
import com.braravio.androidlibrary.R
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

open class LibAndroidApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // instance is lateinit, so reading it before Application.onCreate throws
        // UninitializedPropertyAccessException.
        instance = this
    }

    companion object {
        lateinit var instance: LibAndroidApplication
            private set

        /**
         * The update server's base URL is the "update_server_url" setting, by default the
         * update_server_url string: this machine.
         */
        @JvmStatic
        fun <T> createService(service: Class<T>): T {
            // The setting is read on every call, so a changed URL applies to the next service
            // created; Retrofit rejects a base URL whose path does not end in "/".
            val baseUrl = PreferenceManager.getDefaultSharedPreferences(instance)
                .getString("update_server_url", instance.getString(R.string.update_server_url))!!
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service)
        }

        @JvmStatic
        fun formatDate(context: Context?, ms: Long): String {
            return DateUtils.formatDateTime(
                context, ms,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME
            )
        }

        /**
         * "mm:ss"; minutes are not capped at 59.
         */
        @JvmStatic
        fun formatDuration(context: Context?, ms: Long): String {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(ms)
            // Seconds left over after whole minutes: 3725000 ms gives 62 minutes and 3725 - 3720 =
            // 5 seconds, so "62:05".
            val seconds = TimeUnit.MILLISECONDS.toSeconds(ms) - TimeUnit.MINUTES.toSeconds(minutes)
            return String.format("%02d:%02d", minutes, seconds)
        }
    }
}

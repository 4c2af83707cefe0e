/*
 * Provides one Observable transformer, applied through compose(), that sets a chain's threading in
 * one place instead of at each call.
 */
package com.braravio.androidlibrary.network

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxUtil {
    /**
     * Works on the io scheduler and hands the result on on the main thread.
     */
    @JvmStatic
    fun <T> transformer(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
}

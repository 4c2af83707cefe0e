/*
 * A Retrofit interface: GET dialog_info, relative to the base URL, emitting one parsed DialogInfo.
 */
package com.braravio.androidlibrary.network

import com.braravio.androidlibrary.bean.DialogInfo
import io.reactivex.Observable
import retrofit2.http.GET

interface ApiService {
    @GET("dialog_info")
    fun getDialogInfo(): Observable<DialogInfo>
}

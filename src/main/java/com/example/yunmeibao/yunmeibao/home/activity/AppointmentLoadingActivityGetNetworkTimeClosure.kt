/*
 * Opens a connection to the server URL built from url and passes the response's Date header time,
 * in milliseconds, to callback. Any exception, including a connect timeout, falls back to the
 * device clock.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import rxhttp.wrapper.param.RxHttp
import java.net.URL

internal class AppointmentLoadingActivityGetNetworkTimeClosure(private val url: String, private val callback: (ld: Long) -> Unit) : Runnable
{
    override fun run() {
        try {
            val urlConnection = URL(RxHttp.serverUrl(url).toString()).openConnection()
            urlConnection.connectTimeout = 3000
            // connect() can block for up to the 3000 ms timeout, so running this on the UI thread
            // would stall it.
            urlConnection.connect()
            val cd = urlConnection.getDate()
            // no server date header: fall back to local time
            if(cd.toInt() == 0) {
                callback(System.currentTimeMillis())
            } else {
                callback(cd)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback(System.currentTimeMillis())
        }
    }
}

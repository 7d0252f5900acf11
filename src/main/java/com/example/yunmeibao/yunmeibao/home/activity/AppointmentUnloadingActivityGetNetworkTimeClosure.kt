/*
 * Reads server time from the Date header of a connection to the RxHttp-resolved url and hands it
 * to the callback in milliseconds. The device clock is used instead when no header comes back or
 * the connection throws.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import rxhttp.wrapper.param.RxHttp
import java.net.URL
import java.net.URLConnection

/**
 * 获取网络时间的Runnable
 *       url
 *       callback : dataTime
 */
class AppointmentUnloadingActivityGetNetworkTimeClosure(private val url: String, private val callback: (dataTime: Long) -> Unit) : Runnable {
    override fun run() {
        try {
            val u: URL = URL(RxHttp.serverUrl(url).toString())
            val uc: URLConnection = u.openConnection()
            uc.setConnectTimeout(3000)//连接上服务器的时间(毫秒)
            uc.connect()//紧接着上一步的setConnectTimeout实现超时处理
            val date = uc.date
            // URLConnection.date is 0 when the response has no Date header, which selects the
            // device clock.
            when (date.toInt()) {
                0 -> callback.invoke(System.currentTimeMillis())
                else -> callback.invoke(date)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.invoke(System.currentTimeMillis())
        }
    }
}

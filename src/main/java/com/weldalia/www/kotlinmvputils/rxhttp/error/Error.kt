@file:JvmName("ErrorKt")

package com.weldalia.www.kotlinmvputils.rxhttp.error

import com.google.gson.JsonSyntaxException
import rxhttp.wrapper.exception.HttpStatusCodeException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 请求失败的错误码：Http状态码，其它异常为-1
 */
val Throwable.code: Int
    get() = if (this is HttpStatusCodeException) statusCode else -1

/**
 * 请求失败时给用户看的错误信息
 */
val Throwable.msg: String
    get() = when (this) {
        is UnknownHostException -> "当前无网络，请检查你的网络设置"
        is SocketTimeoutException -> "连接超时，请稍后再试"
        is ConnectException -> "网络不给力，请稍后再试"
        is HttpStatusCodeException -> "服务器异常($statusCode)，请稍后再试"
        is JsonSyntaxException -> "数据解析失败，请稍后再试"
        else -> message ?: toString()
    }

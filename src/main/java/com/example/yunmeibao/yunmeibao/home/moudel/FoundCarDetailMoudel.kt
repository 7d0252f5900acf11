/*
 * Wraps a single vehicle detail record with a code and message.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class FoundCarDetailMoudel(
    var code: String,
    var msg: String,
    val data: FoundCarDetailData
)

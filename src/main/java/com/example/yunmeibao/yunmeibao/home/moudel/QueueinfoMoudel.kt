/*
 * Pairs a code and msg string with a single QueueinfoData payload.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class QueueinfoMoudel(
    val code: String,
    val data: QueueinfoData,
    val msg: String
)

/*
 * Response envelope pairing a code and msg with one QueueDetailZHData record.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class QueueDetailZHMoudel(
    val code: String,
    val data: QueueDetailZHData,
    val msg: String
)

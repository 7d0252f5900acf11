/*
 * Response envelope pairing a code and msg with a list of QueueData.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class QueueMoudel (
    val code: String,
    val data: List<QueueData>,
    val msg: String
)

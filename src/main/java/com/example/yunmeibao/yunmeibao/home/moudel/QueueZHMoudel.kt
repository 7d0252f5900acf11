/*
 * Pairs a code and msg string with a list of QueueZHData records.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class QueueZHMoudel(
    val code: String,
    val data: List<QueueZHData>,
    val msg: String
)

/*
 * Pairs one QueueDetailXHData with a string code and a msg text.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class QueueDetailXHMoudel(
    val code: String,
    val data: QueueDetailXHData,
    val msg: String
)

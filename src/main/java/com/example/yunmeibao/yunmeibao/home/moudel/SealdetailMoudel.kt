/*
 * Envelope pairing code and msg strings with a single SealdetailData payload.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class SealdetailMoudel(
    val code: String,
    val msg: String,
    val data: SealdetailData
)

/*
 * Pairs a code and message with a list of AdImgData entries.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class AdImgMoudel(
    val code: String,
    val data: List<AdImgData>,
    val msg: String
)

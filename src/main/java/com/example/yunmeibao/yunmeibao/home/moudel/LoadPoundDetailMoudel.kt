/*
 * Pairs a code and message with one LoadPoundDetailData record.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class LoadPoundDetailMoudel(
    val code: String,
    val msg: String,
    val data: LoadPoundDetailData
)

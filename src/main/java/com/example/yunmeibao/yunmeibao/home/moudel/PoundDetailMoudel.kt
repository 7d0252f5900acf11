/*
 * Pairs code and msg strings with one PoundResult held in data.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class PoundDetailMoudel(
    val code: String,
    val msg: String,
    val data: PoundResult
)

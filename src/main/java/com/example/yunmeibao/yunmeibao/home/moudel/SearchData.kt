/*
 * Envelope wrapping one Search2Data payload together with its code and msg strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class SearchData(
    val code: String,
    val data: Search2Data,
    val msg: String
)

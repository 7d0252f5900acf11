/*
 * Wraps a response: code and msg strings plus a list of SafeListData questions.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class SafeListMoudel(
    val code: String,
    val `data`: List<SafeListData>,
    val msg: String
)

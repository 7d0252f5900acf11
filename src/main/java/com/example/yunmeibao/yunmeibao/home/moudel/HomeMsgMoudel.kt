/*
 * Pairs a code and msg String with a list of HomeMsgData entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class HomeMsgMoudel(
    val code: String,
    val `data`: List<HomeMsgData>,
    val msg: String
)

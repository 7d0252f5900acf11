/*
 * Wraps a response code, message and list of LuckMsgData records.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class LuckMsgMoudel(
    val code: String,
    val `data`: List<LuckMsgData>,
    val msg: String
)

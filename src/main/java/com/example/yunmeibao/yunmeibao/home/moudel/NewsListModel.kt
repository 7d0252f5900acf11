/*
 * Wraps one NewsData page together with a string code and msg.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class NewsListModel(
    val code: String,
    val data: NewsData,
    val msg: String

)

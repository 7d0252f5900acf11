/*
 * Holds one news item as sixteen non-null String fields; dates, counts such as readTimes and flags
 * such as homePageDisplay stay text and need parsing before use.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class HomeNewsData(
    val content: String,
    val createBy: String,
    val createDate: String,
    val homePageDisplay: String,
    val id: String,
    val label: String,
    val picture: String,
    val platform: String,
    val readTimes: String,
    val remarks: String,
    val source: String,
    val title: String,
    val topic: String,
    val type: String,
    val updateBy: String,
    val updateDate: String
)

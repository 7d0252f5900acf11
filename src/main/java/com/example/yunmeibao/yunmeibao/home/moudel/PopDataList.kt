/*
 * Describes one pop-up entry with picture path, title, link and type fields, every value a plain
 * string.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class PopDataList(
    val picPath: String,
    val rate: String,
    val linkType: String,
    val title: String,
    val popUpType: String,
    val noticeId: String,
    val url: String,
    val remarks: String
) : Serializable

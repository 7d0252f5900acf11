/*
 * Holds one menu entry with Android and iOS links plus create and update metadata, all non-null
 * strings, and is Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class SearchHistory(
    val id: String,
    val menuName: String,
    val androidLink: String,
    val iosLink: String,
    val createBy: String,
    val createDate: String,
    val updateBy: String,
    val updateDate: String
): Serializable

/*
 * Holds one link entry with its type and URL.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Only remarks can be reassigned, and Serializable lets the entry go through Java serialization.
 */
data class LingkMangerData(
    val id: String,
    val createBy: String,
    val createDate: String,
    val updateBy: String,
    val updateDate: String,
    var remarks: String,
    val delFlag: String,
    val type: String,//类型
    val url: String//网址
) : Serializable

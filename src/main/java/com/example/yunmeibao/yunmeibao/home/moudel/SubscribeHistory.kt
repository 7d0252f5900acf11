/*
 * Groups Subscribe records under one date label and sort key, both kept as Strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class SubscribeHistory(
    val dateStr: String,
    val dateSort: String,
    val dataList :List<Subscribe>
):Serializable

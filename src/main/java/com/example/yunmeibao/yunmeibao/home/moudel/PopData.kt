/*
 * Pairs a list of PopDataList entries with a currentTime string.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class PopData(
    val list: List<PopDataList>,
    val currentTime: String
) : Serializable

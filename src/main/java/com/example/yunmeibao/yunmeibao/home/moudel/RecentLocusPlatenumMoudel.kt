/*
 * Pairs a code and msg with a list of RecentLocusPlatenumData.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class RecentLocusPlatenumMoudel(
    var code: String,
    val data: List<RecentLocusPlatenumData>,
    var msg: String
)

/*
 * Wraps one platenum string; RecentLocusPlatenumMoudel carries a list of these.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class RecentLocusPlatenumData(
        val platenum: String
)

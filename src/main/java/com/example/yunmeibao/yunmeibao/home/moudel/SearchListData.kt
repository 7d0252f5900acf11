/*
 * Holds one record of id, platenum and start, end and creation dates, all as plain strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class SearchListData(
    val endDate: String,
    val id: String,
    val platenum: String,
    val startDate: String,
    val createDate: String
)

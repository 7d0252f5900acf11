/*
 * One page of ReportRecordContent items, with pageNum, pageSize, totalPages and totalSize
 * counters.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ReportRecordData(
    val content: List<ReportRecordContent>,
    val objectMap: String,
    val pageNum: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalSize: Int
)

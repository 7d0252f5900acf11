/*
 * Wraps one ReportRecordData page with a code string and a msg string.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ReportRecordModel(
    val code: String,
    val data: ReportRecordData,
    val msg: String
)

/*
 * Wraps one ReportData payload with a code string and a msg string.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ReportMoudel(
    val code: String,
    val data: ReportData,
    val msg: String
)

/*
 * Holds one endDate String, and nothing here parses or checks its format.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class IsVIPData(
    val endDate: String
)

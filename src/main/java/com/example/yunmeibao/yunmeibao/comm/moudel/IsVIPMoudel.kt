/*
 * Wraps a response as a code string, a msg string and an IsVIPData payload.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class IsVIPMoudel(
    val code: String,
    val msg: String,
    val data: IsVIPData
)

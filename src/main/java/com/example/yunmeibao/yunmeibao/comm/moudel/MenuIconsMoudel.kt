/*
 * Wraps a response as a code string, a msg string and a Data payload.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class MenuIconsMoudel(
    val code: String,
    val `data`: Data,
    val msg: String
)

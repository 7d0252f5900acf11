/*
 * Carries a code and message whose data payload is only a String.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class EmptyDataMoudel(
    val code: String,
    val msg: String,
    val data: String
)

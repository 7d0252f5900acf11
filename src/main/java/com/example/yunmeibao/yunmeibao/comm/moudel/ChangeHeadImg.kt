/*
 * Holds a code, message and HeadData payload as one immutable response value.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class ChangeHeadImg(
    val code: String,
    val data: HeadData,
    val msg: String
)

/*
 * Wraps a response whose data is a plain string rather than a typed object.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class UploadImgModel(
    val code : String,
    val data : String,
    val msg : String
)

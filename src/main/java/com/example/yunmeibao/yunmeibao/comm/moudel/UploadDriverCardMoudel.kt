/*
 * Wraps a response as a code string, a msg string and an UploadDriverCardData payload.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class UploadDriverCardMoudel(
    val code: String,
    val `data`: UploadDriverCardData,
    val msg: String
)

/*
 * Wraps a response as a code string, a msg string and an UploadCompanyData payload.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class UploadCompanyMoudel(
    val code: String,
    val `data`: UploadCompanyData,
    val msg: String
)

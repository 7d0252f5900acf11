/*
 * Holds six string fields of company details, among them companyname, creditcode, type and url.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class UploadCompanyData(
    val companyaddress: String,
    val companylegal: String,
    val companyname: String,
    val creditcode: String,
    val type: String,
    val url: String
)

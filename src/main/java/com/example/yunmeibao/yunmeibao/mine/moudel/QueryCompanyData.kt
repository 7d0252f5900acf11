/*
 * Holds one company record as eighteen non-null String fields and serves as the data payload of
 * QueryCompanyModel.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

/**
 * Dates and flags such as createDate and delFlag stay as raw Strings, with no parsing or
 * validation here.
 */
data class QueryCompanyData(  val businesslic: String,
    val checkStatus: String,
    val companyAddress: String,
    val companyid: String,
    val companyname: String,
    val createBy: String,
    val createDate: String,
    val creditcode: String,
    val delFlag: String,
    val deliveryScript: String,
    val id: String,
    val mobile: String,
    val remarks: String,
    val stafftype: String,
    val updateBy: String,
    val updateDate: String,
    val userid: String,
    val username: String
)

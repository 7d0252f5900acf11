/*
 * Pairs a code and a message with a single QueryCompanyData payload.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class QueryCompanyModel(
    val code: String,
    val data: QueryCompanyData,
    val msg: String
)

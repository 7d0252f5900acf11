/*
 * Wraps one InvoiceDetailData together with the response's code and msg strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class InvoiceDetailMoudel(
    val code: String,
    val data: InvoiceDetailData,
    val msg: String
)

/*
 * Wraps an InvoiceArgeeList payload together with code and msg strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class InvoiceArgeeMoudel(
    val code: String,
    val data: InvoiceArgeeList,
    val msg: String
)

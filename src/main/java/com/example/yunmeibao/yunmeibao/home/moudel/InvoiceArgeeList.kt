/*
 * Groups a totalPrice string with a list of InvoiceArgeeData rows.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class InvoiceArgeeList(
    val totalPrice: String,
    val list: List<InvoiceArgeeData>
)

/*
 * Holds one page of InvoiceDateList entries with its paging counters kept as Strings, plus an
 * ObjectMapDate.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class InvoiceDate(
    val pageNum: String,
    val pageSize: String,
    val totalSize: String,
    val totalPages: String,
    val content: List<InvoiceDateList>,
    val objectMap: ObjectMapDate
) : Serializable

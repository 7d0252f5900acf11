/*
 * Holds one page of InvoiceAcountList records, its paging counts as strings, and an
 * ObjectMapAcountDate.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class  InvoiceAcountDate (
    val pageNum: String,
    val pageSize: String,
    val totalSize: String,
    val totalPages: String,
    val content: List<InvoiceAcountList>,

    val objectMap: ObjectMapAcountDate):Serializable{

    }

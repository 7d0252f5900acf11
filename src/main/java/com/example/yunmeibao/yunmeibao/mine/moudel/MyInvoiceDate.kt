/*
 * Holds one invoice entry of String fields plus ischoose, its only mutable and only defaulted
 * property, which starts false; Serializable permits Java serialization of instances.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

import java.io.Serializable

data class MyInvoiceDate(
    var ischoose: Boolean = false,
    val tax_num: String,
    val expend: String,
    val id: String,
    val create_date: String,
    val applyDate: String,
    val invoice_header: String,
    val typename: String,
    val email: String,
    val status: String
) : Serializable

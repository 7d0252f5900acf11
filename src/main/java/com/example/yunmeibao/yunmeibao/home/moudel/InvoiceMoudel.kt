/*
 * Response envelope of code, message and one InvoiceDate payload; not Serializable, unlike
 * InvoiceInfoMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class InvoiceMoudel(val code: String, val data: InvoiceDate, val msg: String)

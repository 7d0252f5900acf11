/*
 * Response envelope pairing a code and message with a list of invoice title records.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class InvoiceInfoMoudel(val code: String, val data: List<InvoiceInfoList>, val msg: String
) : Serializable

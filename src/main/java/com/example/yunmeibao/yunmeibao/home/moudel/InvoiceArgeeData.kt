/*
 * Holds one invoice record with every value as a String, and implements Serializable so Java
 * serialization can write it.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Only ischeck and price are var; every other field stays fixed after construction.
 */
data class InvoiceArgeeData(
    var ischeck: String,
    val id: String,
    val platenum: String,
    var price: String,
    val appointmentId: String,
    val tons: String,
    val totalPrice: String,
    val delFlag: String,
    val createDate: String,
    val createBy: String,
    val updateDate: String,
    val updateBy: String,
    val userId: String,
    val mine: String,
    val venderName: String,
    val appointmentProduct: String,
    val invoicingStatus: String
) : Serializable

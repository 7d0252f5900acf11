/*
 * Holds one invoicing record as immutable text fields (truck, parties, prices, tonnage, statuses,
 * timestamps), and implements Serializable so the standard Java serialization mechanism can write
 * and read instances.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Every field is a non-null String, even prices, tons and times, so arithmetic or date handling
 * needs parsing first; data-class equality and copy() use all fields.
 */
data class InvoiceDateList(
    val id: String, val truckNumber: String,
    val price: String, val appointmentId: String,
    val tons: String, val currentTotalPrice: String,
    val lastTotalPrice: String, val shipperName: String,
    val shipperMobile: String, val venderName: String,
    val appointmentProduct: String, val mineName: String,
    val companyName: String, val driverUserId: String,
    val driverMobile: String, val waybillId: String,
    val venderId: String, val orderStatus: String,val invoicingStatus: String,
    val completeTime: String, val settlementTime: String,val invoicingTime: String,
    val delFlag: String, val createDate: String,
    val updateDate: String, val remarks: String,
    val shipperId: String):Serializable

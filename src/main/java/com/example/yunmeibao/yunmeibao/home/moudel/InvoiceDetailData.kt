/*
 * Holds one invoice's details as immutable fields, from parties and addresses to prices, times,
 * pictures and coordinates; Serializable lets the whole record pass through Java object
 * serialization.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Weight, prices and times are plain non-null Strings, so parse them before any arithmetic.
 */
data class InvoiceDetailData(
    val shipperName: String,
    val shipperMobile: String,
    val companyName: String,
    val appointmentProduct: String,
    val loadingAddress: String,
    val unloadingAddress: String,
    val truckNumber: String,
    val driverName: String,
    val driverMobile: String,
    val weight: String,
    val price: String,
    val currentTotalPrice: String,
    val lastTotalPrice: String,
    val createDate: String,
    val completeTime: String,
    val settlementTime: String,
    val invoicingTime: String,
    val remarks: String,
    val loadPicture: String,
    val unloadPicture: String,
    val mineCoord: String,
    val shouCoord: String
) : Serializable

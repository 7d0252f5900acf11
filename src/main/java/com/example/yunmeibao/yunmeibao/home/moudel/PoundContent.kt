/*
 * Holds one pound record as plain strings: appointment, plate, weights, deductions, vendor,
 * shipper and audit fields.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Every field is a non-null String, so callers must parse values such as grossWeight, tare and
 * netWeight before any arithmetic; Serializable allows Java object serialization.
 */
data class PoundContent(
    val appointmentProduct: String,
    val appointmentnum: String,
    val buckleGangue: String,
    val buckleMiscellaneous: String,
    val buckleWater: String,
    val companyName: String,
    val createBy: String,
    val createDate: String,
    val delFlag: String,
    val enterTime: String,
    val grossWeight: String,
    val id: String,
    val mine: String,
    val netWeight: String,
    val outTime: String,
    val platenum: String,
    val poundTime: String,
    val remarks: String,
    val serialNumber: String,
    val shipperId: String,
    val shipperMobile: String,
    val tare: String,
    val updateBy: String,
    val updateDate: String,
    val venderId: String,
    val venderName: String
):Serializable

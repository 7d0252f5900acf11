/*
 * Holds vendor, mine and company identifiers plus several switch fields; Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Only appointmentProduct, poundSwitch, invoiceSwitch and sealAuth are var, so only they can
 * change after construction.
 */
data class OneKeyData(
    val vendername: String
    ,
    val mines: String,
    val companyid: String,
    val companyname: String,
    val venderid: String,
    var appointmentProduct: String,
    val checkCarAxle: String,
    var poundSwitch: String,
    var invoiceSwitch: String,
    var sealAuth: String
): Serializable {
}

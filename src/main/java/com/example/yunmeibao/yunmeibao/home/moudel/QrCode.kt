/*
 * Groups company and vender ids with axle, auth, switch and product settings, each typed as
 * String.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class QrCode(
    val companynameid: String,
    val venderid: String,
    val checkCarAxle: String,
    val covidAuth: String,
    val sealAuth: String,
    val poundSwitch: String,
    val invoiceSwitch: String,
    val appointmentProduct: String
) {

}

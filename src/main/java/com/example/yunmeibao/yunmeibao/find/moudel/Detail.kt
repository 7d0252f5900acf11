/*
 * Holds one record as plain string fields; isVip is the only var, so it alone can be reassigned
 * after construction.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class Detail(
    var isVip: String,
    val divernumber: String,
    val mines: String,
    val companyname: String,
    val drivername: String,
    val appointmentnum: String,
    val mobile: String,
    val id:String,
    val create_date:String,
    val status: String,
    val reason: String,
    val supplyNoticeId: String,
    val qrcode: String,
    val qrcodeTime:String)

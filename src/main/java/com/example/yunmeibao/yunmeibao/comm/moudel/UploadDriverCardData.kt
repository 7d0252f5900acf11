/*
 * Holds six string fields of driver card details, among them certificateNum, drivingType and
 * validityPeriod.
 */
package com.example.yunmeibao.yunmeibao.comm.moudel

data class UploadDriverCardData(
    val certificateNum: String,
    val drivingType: String,
    val type: String,
    val url: String,
    val username: String,
    val validityPeriod: String
)

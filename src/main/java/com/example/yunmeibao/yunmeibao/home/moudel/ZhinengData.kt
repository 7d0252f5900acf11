/*
 * Holds one record of mine, vender and appointment fields, all stored as strings; type is the only
 * field that can be reassigned.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Serializable lets java.io serialization write a whole record, so any field added later must also
 * be serializable.
 */
data class ZhinengData(
    val updateDate: String,
    val venderAddress: String,
    val mineName: String,
    val mineCoord: String,
    val venderLng: String,
    var type: String,
    val mineAddress: String,
    val venderName: String,
    val appointmentdate: String,
    val venderLat: String,
    val id: String,
    val companyname: String,
    val orderTaken: String,
    val mobile: String,
    val createDate: String,
    val freight: String
)  : Serializable

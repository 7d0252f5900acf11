/*
 * One report record whose thirteen properties are all non-null Strings: platenum, vin,
 * emissionStandard, three image fields, status, and create and update data.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class ReportRecordContent(
    val createBy: String,
    val createDate: String,
    val emissionStandard: String,
    val id: String,
    val otherImage: String,
    val platenum: String,
    val status: String,
    val updateBy: String,
    val updateDate: String,
    val userId: String,
    val vehicleLicenceImage: String,
    val vehicleListImage: String,
    val vin: String
)

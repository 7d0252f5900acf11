/*
 * Holds one immutable record whose every property is a non-null String, and it implements
 * Serializable so instances can go through Java serialization.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * As a data class, equals, hashCode, toString and copy use every constructor property. Values such
 * as totalTons or days stay text, so callers must parse them before doing any arithmetic.
 */
data class Content(
    val appointmentdate: String,
    val appointmentnum: String,
    val companyname: String,
    val createBy: String,
    val createDate: String,
    val days: String,
    val delFlag: String,
    val heat: String,
    val id: String,
    val isread: String,
    val mineralname: String,
    val mobile: String,
    val payStatus: String,
    val receiveAddress: String,
    val receiveCoordinate: String,
    val receiveMobile: String,
    val remarks: String,
    val shipaddress: String,
    val status: String,
    val sulfurcontent: String,
    val systemType: String,
    val totalTons: String,
    val totalVehicle: String,
    val transportation: String,
    val type: String,
    val updateBy: String,
    val updateDate: String,
    val userid: String,
    val username: String,
    val venderRemark: String,
    val venderid: String,
    val vendername: String,
    val volatilization: String
):Serializable

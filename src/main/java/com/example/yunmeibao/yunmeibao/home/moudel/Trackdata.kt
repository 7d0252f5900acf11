/*
 * Holds one read-only record of 32 non-null strings and a list of Button1 values, all required at
 * construction.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Being a data class, equals, hashCode and copy use all 33 properties, buttons included; Java
 * serialization throws NotSerializableException unless Button1 is Serializable as well.
 */
data class Trackdata(
    val vendername: String,
    val venderCoord: String,
    val reason: String,
    val shipper: String,
    val updateDate: String,
    val operationtime1: String,
    val venderAddress: String,
    val saleReceiveAddress: String,
    val operationtime3: String,
    val operationtime2: String,
    val shipperMobile: String,
    val appointmentdate: String,
    val appointmentid: String,
    val appointmentproduct: String,
    val driverMobile: String,
    val appointAdress: String,
    val createDate: String,
    val venderId: String,
    val buttons: List<Button1>,
    val picture: String,
    val xiePicture: String,
    val xieLocation: String,
    val xieUnloadtons: String,
    val divernumber: String,
    val driver: String,
    val appointmentnum: String,
    val companyname: String,
    val tons: String,
    val unloadtons: String,
    val operationtime4: String,
    val location: String,
    val operateDate: String,
    val status: String
) : Serializable

/*
 * One vehicle entry with its driver, plate and fleet contact details.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

import java.io.Serializable

/**
 * isChoose and num have defaults and, like the driver fields, stay mutable.
 */
data class GoPaicheListData(
        var isChoose: Boolean = false,
        var num: String = "",
        val vehicleId: String,
        var driverName: String,
        var driverPhone: String,
        val plateNum: String,
        val fleetId: String,
        val fleetName: String, val contactName: String,
        val contactPhone: String,
        val parentId: String) : Serializable

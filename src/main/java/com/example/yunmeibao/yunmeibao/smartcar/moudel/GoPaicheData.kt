/*
 * Groups one fleet's contact details with its list of vehicle entries, serializable together as
 * one object.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

import java.io.Serializable

data class GoPaicheData(
        var driverLeaderIsChoose: Boolean=false,
        val fleetId: String,
        val fleetName: String,
        val contactPhone: String,
        val contactName: String,
        val list: MutableList<GoPaicheListData>) : Serializable

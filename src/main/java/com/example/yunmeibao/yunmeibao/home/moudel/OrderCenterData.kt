/*
 * Holds one order-center record in nine read-only String fields, with dates and totalVehicle kept
 * as text rather than parsed values.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class OrderCenterData(
        val vendername: String,
        val createDate: String,
        val appointmentdate: String,
        val type: String,
        val mineralname: String,
        val venderid: String,
        val totalVehicle: String,
        val id: String,
        val companyname: String
)

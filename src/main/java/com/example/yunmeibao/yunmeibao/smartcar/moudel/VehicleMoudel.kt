/*
 * Wraps a single VehicleData, not a list, with code, msg and map strings.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

data class VehicleMoudel (
        val code : String ,
        val data :  VehicleData,
        val msg : String ,
        val map : String

)

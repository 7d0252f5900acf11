/*
 * Wraps a list of VehicleDriversData with code, msg and map strings.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

data class VehicleDriversMoudel (
        val code : String ,
        val data :  List<VehicleDriversData>,
        val msg : String ,
        val map : String
)

/*
 * Holds a vehicle's type and driver details; Java-serializable, all fields non-null.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class FoundCarData1(
    val vehicleType : String,
    val driverNum : String,
    val driver : String,
    val mobile : String
):java.io.Serializable

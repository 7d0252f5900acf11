/*
 * Immutable holder of vehicle license fields, all non-null Strings; with the generated equals, two
 * License values match only when all eleven fields match.
 */
package com.example.yunmeibao.yunmeibao.car.moudel

data class License(val vehicletype:String,
                   val vehicleLicenseSide:String,
                   val registrationDate:String,
                   val vehicleCode:String,
                   val platenum:String,
                   val useType:String,
                   val issueDate:String,
                   val type:String,
                   val url:String,
                   val emptyWeight:String,
                   val totalWeight:String)

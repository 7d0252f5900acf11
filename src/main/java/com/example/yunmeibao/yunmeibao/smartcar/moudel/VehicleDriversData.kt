/*
 * One vehicle with its driver's name and phone; all fields, timestamps included, are non-null
 * Strings, and it is Serializable.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

import java.io.Serializable

data class VehicleDriversData(
        val id :String ,
        val createTime:String,
        val updateTime:String,
        val parentId :String,
        val plateNum :String,
        val status :String,
        val driverPhone : String,
        val driverName :String
):Serializable

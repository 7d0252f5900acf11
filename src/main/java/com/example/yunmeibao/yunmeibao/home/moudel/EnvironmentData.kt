/*
 * Holds one vehicle record whose plate, engine, registration, fuel and status values are all plain
 * strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Serializable for Java serialization; remark alone is var, so it is the only field that can
 * change after construction.
 */
data class EnvironmentData(
    val platenum :String,
    val createDate :String,
    val engineNumber :String,
    val vehicleIdentificationNumber :String,
    val registerDate :String,
    var remark :String,
    val updateDate :String,
    val vehicleLicense :String,
    val inventory :String,
    val plateColor :String,
    val fuelType :String,
    val status :String,
    val brandType :String
) : Serializable

/*
 * Holds a start date, end date and status as strings, and is Serializable for Java object
 * serialization.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class ShipData(
    val endDate: String,
    val startDate: String,
    val status: String
):Serializable

/*
 * Holds a tonnage total as text and a vehicle count as Int.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class ObjectMap(
    val totalTons: String,
    val totalVehicle: Int
): Serializable {
}

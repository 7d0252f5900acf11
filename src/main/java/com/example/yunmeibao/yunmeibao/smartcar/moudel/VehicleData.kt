/*
 * Bundles a fleetId and a FleetBean with a mutable list of VehicleListBean.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

import java.io.Serializable

data class VehicleData(
    val fleetId: String,
    val fleet: FleetBean,
    val vehicleList: MutableList<VehicleListBean>
) : Serializable

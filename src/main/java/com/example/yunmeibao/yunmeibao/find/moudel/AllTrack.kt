/*
 * Groups a vehicle's coordinates, route data, track points and vendor details.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class AllTrack(
    val platenumCoord: CarLocation,
    val locus: TravelCarData,
    val list: MutableList<TrackItem>,
    val venderInfoMap: VenderInfo
)

/*
 * Holds one vehicle's detail record as plain strings: licence numbers, image URLs, owner, trailer
 * and dimensions.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class FoundCarDetailData(
    val driverNum : String,
    val vehicletype : String,
    val vehiclePower : String,
    val plateColor : String,
    val businessLicenseNum : String,
    val tradingCardImageUrl : String,
    val vehicleLicenceImageUrl : String,
    val vehicleLicenceCheckImageUrl : String,
    val carowner : String,
    val trailernumber : String,
    val tiepiece : String,
    val length : String,
    val width : String,
    val boxheight : String,
    val height : String,
    val vin : String
)

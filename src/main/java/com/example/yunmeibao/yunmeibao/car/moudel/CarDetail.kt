/*
 * Immutable holder of a vehicle's detail fields, including image URLs; every field, even weights
 * and dates, is a non-null String with no parsing.
 */
package com.example.yunmeibao.yunmeibao.car.moudel

data class CarDetail(
        val energyType: String,
        val vehicleLicenceCheckImageUrl: String,
        val vehicleDiscernNum: String,
        val emptyWeight: String,
        val registrationDate: String,
        val totalWeight: String,
        val issueDate: String,
        val useType: String,
        val businessLicenseNum: String,
        val tradingCardImageUrl: String,
        val vehicleLicenceImageUrl: String
)

/*
 * Payload of CarLocationMoudel: a vehicle's last address, report time, coordinates and speed, all
 * kept as strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class CarLocationData(
    val address: String,
    val lastTime: String, // 19121817205
    val lat: String,
    val lon: String,
    val speed: String // 0km/h /km/h
)

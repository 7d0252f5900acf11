/*
 * A position given as longitude and latitude, both kept as strings.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class CarLocation(
    val lng: String,
    val lat: String
)

/*
 * Holds lat and lon as String values, so numeric use needs parsing first; Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class StartMarker(
    val lat: String,
    val lon: String
):Serializable

/*
 * Holds gtm, lat and lon strings; Serializable so TravelCarData's lists serialize.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class TravelCarContent1(
        val gtm: String,
        val lat: String,
        val lon: String
) : Serializable

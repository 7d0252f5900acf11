package com.example.yunmeibao.yunmeibao.find.moudel

import java.io.Serializable

/**
 * Serializable record of an address, an event time and lat/lng strings; TravelCarData holds these
 * in its content2 list.
 */
data class TravelCarContent2(val address:String,val eventtime:String,val lat:String,val lng:String):Serializable

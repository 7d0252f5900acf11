package com.example.yunmeibao.yunmeibao.find.moudel

/**
 * Holds a longitude and a latitude as strings, so any numeric use needs parsing first.
 */
data class TravelCar(val lng:String,val lat:String)

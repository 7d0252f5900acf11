/*
 * One point with a time and a latitude and longitude, all kept as strings, made Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class TrackList(val addTime:String,val lat:String,val lng:String):Serializable{
}

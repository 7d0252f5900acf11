/*
 * Response wrapper with a fixed code, a reassignable msg and a list of Trackdata, made
 * Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class TrackMoudel(val code:String,var msg:String,val data:List<Trackdata>):Serializable{
}

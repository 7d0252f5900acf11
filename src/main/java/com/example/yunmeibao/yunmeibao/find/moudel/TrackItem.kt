/*
 * Holds three strings, one, time and two; as a data class it gets value-based equals, hashCode and
 * copy.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class TrackItem(val one:String,val time:String,val two:String)

/*
 * Holds an address with latitude and longitude kept as strings, not numbers.
 */
package com.example.yunmeibao.yunmeibao.smartcar.moudel

import java.io.Serializable

data  class FindcarpositionData (val address:String,val lat_str:String,val lon_str:String):Serializable

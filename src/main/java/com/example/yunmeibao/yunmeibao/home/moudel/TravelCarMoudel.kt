/*
 * Holds a code, a message and one TravelCarData payload; code and msg stay mutable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class TravelCarMoudel(var code:String,val data:TravelCarData,var msg:String): Serializable {
}

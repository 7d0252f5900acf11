/*
 * Wraps a list of UnladFactoryData entries together with a code and msg.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class UnladFactoryMoudel(val code:String, val data:List<UnladFactoryData>, val msg:String):Serializable {
}

/*
 * Pairs a code and msg with a single UnLoadingForecastData page; every property is read-only.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class UnLoadingForecastModel(val code:String, val data: UnLoadingForecastData, val msg:String):Serializable {
}

/*
 * Wraps HomeWeatherData with code and msg strings; both it and its data implement Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class HomeWeatherMoudel(
    val code: String,
    val `data`: HomeWeatherData,
    val msg: String
):Serializable

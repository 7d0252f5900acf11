/*
 * Groups a background string, one HomeWeatherTodayQlty and a HomeWeatherWeater list, marked
 * Serializable.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class HomeWeatherData(
    val background: String,
    val todayQlty: HomeWeatherTodayQlty,
    val weaterList: List<HomeWeatherWeater>
):Serializable

package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Every reading is kept as text, so parse it before comparing numerically.
 */
data class HomeWeatherTodayQlty(

        val aqi :String,// 空气质量指数
        val co :String,// 一氧化碳
        val no2 :String,// 二氧化氮浓度
        val o3 :String,// 臭氧
        val pm10 :String,// pm10
        val pm25 :String,// pm2.5
        val qlty :String, // 空气质量
        val so2 :String // 二氧化硫浓度

) : Serializable

package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

// 车辆停留点信息-data
data class CarStopParkInfo(
    val adr: String,
    val bte: String,// 开始时间 1917170114
    val ete: String, // 结束时间 1917200821
    val lat: String,
    val lon: String,
    val parkMins: String // 停留多长时间 4257.1
) : Serializable

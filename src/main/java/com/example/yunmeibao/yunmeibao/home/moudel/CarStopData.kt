package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

// 车辆停留点信息-data
data class CarStopData(
    val parkInfo: MutableList<CarStopParkInfo>,
    val parkSize: String // 停留点个数
) : Serializable

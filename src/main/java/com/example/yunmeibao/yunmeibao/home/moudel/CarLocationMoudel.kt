package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * 获取车辆轨迹信息
 */
data class CarLocationMoudel(
    var code: String,
    val data: CarLocationData,
    var msg: String // 执行结果!
)

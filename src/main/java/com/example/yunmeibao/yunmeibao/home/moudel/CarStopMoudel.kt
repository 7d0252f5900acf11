package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * 获取车辆停留点信息
 */
data class CarStopMoudel(
    var code: String,
    val data: CarStopData,
    var msg: String // 执行结果!
) : Serializable

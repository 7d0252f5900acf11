package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * 货物轨迹
 */
data class FreightTrajectoryMoudel(
    var code: String,
    val data: FreightTrajectoryData,
    var msg: String
) : Serializable

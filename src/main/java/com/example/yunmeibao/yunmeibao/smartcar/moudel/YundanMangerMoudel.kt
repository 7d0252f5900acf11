package com.example.yunmeibao.yunmeibao.smartcar.moudel

/**
 *
 * 车单管理
 */
data class YundanMangerMoudel (
    val    code    :String,
    val    data    :YundanMangerData,
    val    msg    :String,
    val    map		:String
)

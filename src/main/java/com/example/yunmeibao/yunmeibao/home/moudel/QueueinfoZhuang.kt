package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * 磅站 我的详情
 */
data class QueueinfoZhuang(
    var isVip: String,
    val queuestatus: String,
    val drivername: String,
    val appointmentnum: String,
    val mobile: String,
    val platenum: String,
    val create_date: String,
    val type: String,
    val nums: String
)

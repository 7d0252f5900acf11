package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * 磅站 排队详情
 */
data class QueueinfoZhuangMoudel(
    val code: String,
    val data: QueueinfoZhuangData,
    val msg: String
)

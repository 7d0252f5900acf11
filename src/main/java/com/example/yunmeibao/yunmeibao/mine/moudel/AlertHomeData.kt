package com.example.yunmeibao.yunmeibao.mine.moudel

import java.io.Serializable

/**
 * @des 爱车提醒页面下的 ——内容列表数据data类
 */
data class AlertHomeData(
    val date: String,
    val alert: String,
    val days: String,
    val platenum: String
) : Serializable

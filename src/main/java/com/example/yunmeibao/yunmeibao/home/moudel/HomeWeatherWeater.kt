package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Temperatures, times and thumbnail URL are non-null Strings; callers convert them before use.
 */
data class HomeWeatherWeater (

        val city :String,// 地点
        val date :String, // 日期
        val indexBg :String,// 天气标签
        val max :String,// 最高温度
        val min :String,// 最低温度
        val nowTemp :String,// 实时温度
        val qlty :String,// 空气质量
        val thumbnail :String, // 天气图片url
        val updateTime :String,// 更新时间
        val wea :String // 天气类型

) :Serializable

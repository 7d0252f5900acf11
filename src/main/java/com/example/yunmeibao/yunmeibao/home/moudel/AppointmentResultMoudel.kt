package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * 支付预约费获取审核结果实体类
 * */
data class AppointmentResultMoudel(val code:String, val msg:String, val data:AppointmentResult)

package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Serializable, so every field must stay serializable; all are String or Boolean. status codes are
 * text, so compare against "-1", not -1.
 */
data class NetBusinessData(
    val vendername: String,  // 交货地
    val updateDate: String,  // 带时分秒的时间
    val address: Boolean,  // 是否可到货
    val operateTime: String,
    val appointment_date: String,
    val shipperName: String,  // 货运公司名称
    val platenum: String,  // 车牌
    val driver_phone: String,  // 司机电话
    val loadDate: String,
    val car_type: String,  // 车种
    val driver_name: String,  // 司机姓名
    val shipperPhone: String,  // 货运公司电话
    val appointment_create_time: String,
    val effluent_standard: String,
    val mineralname: String,  // 矿石种类
    val id: String,  // 跳转关键性id
    val attribute: String,  // 卸货地
    val car_id: String,  // 挂车车牌
    val remarks: String,  // 不可到货的原因
    val createDate: String,  // 显示时间
    val status: String  // 已完成2 | 待承运1 | 可承运0 | 已过期-1 | 不可承运3 | 待到货-2
) : Serializable

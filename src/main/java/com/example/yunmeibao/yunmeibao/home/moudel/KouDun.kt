/*
 * Holds one tonnage-deduction record tied to a truck plate, an appointment and a supplier.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Every field, tons included, is a non-null String, so convert it to a number before doing
 * arithmetic with it.
 */
data class KouDun(
    val id: String,
    val createBy: String,
    val createDate: String,
    val updateBy: String,
    val updateDate: String,
    val remarks: String,
    val delFlag: String,
    val platenum: String,//车牌号
    val item: String,//定点项目
    val reason: String,//原因
    val details: String,//扣吨列表
    val tons: String,//扣吨
    val userId: String,//用户
    val appointmentNum: String,//预约单号
    val venderId: String//送货商

)

package com.example.yunmeibao.yunmeibao.message.moudel

data class MsgData(
    val createBy: String,
    val createDate: String,
    val description: String,
    val icon: String,
    val id: String,
    val notReadTimes: String,
    val sort: String,
    val title: String,
    val updateBy: String,
    val updateDate: String
)

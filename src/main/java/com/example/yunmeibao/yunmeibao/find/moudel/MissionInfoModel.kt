package com.example.yunmeibao.yunmeibao.find.moudel

//知豆任务信息列表实体
data class MissionInfoModel(
    val code: String,
    val data: MissionInfoData,
    val msg: String
)

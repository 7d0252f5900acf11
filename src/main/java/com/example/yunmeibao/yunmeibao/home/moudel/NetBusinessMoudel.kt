package com.example.yunmeibao.yunmeibao.home.moudel

//待办事項的数据结构
data class NetBusinessMoudel(
    val code: String,
    val data: List<NetBusinessData>,
    val msg: String
)

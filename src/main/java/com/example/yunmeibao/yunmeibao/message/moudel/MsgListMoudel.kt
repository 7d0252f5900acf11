package com.example.yunmeibao.yunmeibao.message.moudel

data class MsgListMoudel(
    val code: String,
    val `data`: MsgListData,
    val msg: String
)

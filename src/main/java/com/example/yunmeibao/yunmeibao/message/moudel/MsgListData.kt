package com.example.yunmeibao.yunmeibao.message.moudel

data class MsgListData(
    val allNotRead: String,
    val list: MutableList<MsgData>
)

package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * Start, end, create and update times are Strings, so comparing them as dates needs parsing first.
 */
data class LuckMsgData(
        //消息ID
        val id: String,
        //用户ID
        val userId: String,
        //用户手机
        val mobile: String,
        //消息标题
        val title: String,
        //消息类型
        val type: String,
        //消息开始时间
        val startDate: String,
        //消息截至时间
        val endDate: String,
        //消息创建时间
        val createDate: String,
        //消息更新时间
        val updateDate: String
)
